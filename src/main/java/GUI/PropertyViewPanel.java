/*
 * Builds a grid of property rows from a list of PropertyInfo entries, each row a two-column panel
 * holding a name label and a value component. The value is drawn in one of five ways, chosen in
 * priority order: tooltip link, value hyperlink, icon plus text, text plus the entry's own link
 * component, or plain text. Lists with more than ten slots are reordered by shufflePropertyList
 * and laid out two rows side by side, so the first half reads down the left and the rest down the
 * right. Hyperlink labels are mapped by their HTML text to their PropertyInfo, so a click calls
 * that entry's invokeListener.
 */
package GUI;

import GUIHelper.PropertyInfo;

import Utils.ColorHash;
import Utils.GUIUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

// panel will show properties for the device in a two columnwise
// one label for property name and other for its value
public class PropertyViewPanel extends JPanel 
{

    /**
     * Grid that receives one row panel per slot, including empty padding slots.
     */
    private JPanel inner = new JPanel();
    private PropertyInfo info = null;
    /**
     * Keyed by the full HTML text of a hyperlink label, and the click handlers look up the
     * PropertyInfo by the clicked label's text. Two hyperlinks with identical text share one key,
     * so the later entry wins and both labels invoke it.
     */
    private HashMap<String,PropertyInfo> m_labelPropInfoMap = null;
    
    //the property panel will be for the device information panel, hence the font used here is based on the 
    //size of Main panel
    public PropertyViewPanel ( ArrayList alist, int maxProps) {
    
        m_labelPropInfoMap = new HashMap<String,PropertyInfo>();
        if ( alist == null || alist.size() < 0 )
            return;

        // maxProps may exceed the list size. Slots from actualProps up to maxProps become empty
        // padding panels, and every propInfo access is guarded by i < actualProps.
        int actualProps = alist.size();
        Font font=null;
        // Rounds an odd slot count up to even so the grid fills in pairs; for example 11 becomes
        // 12, giving six rows of two in the two-column layout.
        if ( maxProps % 2 == 1 )
            maxProps = maxProps + 1;

            List propertiesList;        
        // More than ten slots switch to the two-column grid, and the list is reordered so that
        // GridLayout's row-by-row filling still shows it column by column.
        if ( maxProps > 10 )
        {
            propertiesList = shufflePropertyList( alist );
            inner.setLayout(new GridLayout(0,2, 1, 0));  
        }
        else
        {
            inner.setLayout(new GridLayout(0, 1, 1, 0));
            propertiesList = alist;
        }
       
        // On non-Windows platforms a bold font is used.
        
        if ( !VivaldiStartupDialog.isWindows )
        {
        	// English locales get bold Arial at 12 points, and other locales ask GUIUtils for a
        	// font based on this panel's font name.
        	if(Locale.getDefault().getLanguage() == Locale.ENGLISH.getLanguage())
        	{
        	font = new Font("Arial",Font.BOLD,12);
        	}
        	else
        	{
        		font = GUIUtils.getDefaultFont( 15, getFont().getFontName( getLocale() ), 12, this );
        	}
            // Screens 800 pixels wide or narrower replace the font chosen above with the smaller
            // variant: Arial at 10 points or the GUIUtils font with the smaller size arguments.
            if (MainFrame.SCREEN_SIZE.width  <= 800 )
            {
            	if(Locale.getDefault().getLanguage() == Locale.ENGLISH.getLanguage())
            	{
            		font = new Font("Arial",Font.BOLD,10);
            	}
            	else
            	{
            		font = GUIUtils.getDefaultFont( 13,  getFont().getFontName(), 10, this );
            	}
             
            }
        }
        else
            font = getFont();
        // Iterates over slots, not entries, so padding slots still add an empty row panel and keep
        // the grid rectangular.
        for ( int i = 0;  i < maxProps; i++ )
        {

            JLabel labelName = new JLabel ();
            JLabel labelValue = new JLabel ();
	    JLabel tooltipComp = new JLabel();
            JPanel panelValue = new JPanel( new BorderLayout() );

            // There should be two columns:
            //one component for the name of the property and one for its value,
            //both added to a JPanel with a two column GridLayout
            JPanel panel = new JPanel( new GridLayout(0,2) ); 

            PropertyInfo propInfo = null;
            // propInfo stays null for padding slots, which is why each branch below repeats the i
            // < actualProps test before touching it.
            if ( i < actualProps )
                propInfo = (PropertyInfo)propertiesList.get( i );

            //if property is hyperlink then the name will be hyperlink & property value will be 
            //text for the hyperlink
            if ( (i < actualProps) && propInfo.isnameHyperLink)
            {
                // The name is wrapped in an HTML anchor so the label renders as a link; the label
                // does not follow the href itself, and the click handler below drives the action.
                labelName.setText("<html><body><a href=\"" + propInfo.name + "\">" + propInfo.name + "</a></body></html>");
                m_labelPropInfoMap.put(labelName.getText() , propInfo);
                labelName.addMouseListener(new MouseAdapter()
                {
                    public void mouseClicked(final MouseEvent e)
                    {
                        System.out.println("inside click" +  m_labelPropInfoMap.get(((JLabel) e.getSource()).getText()));
                        // The source is one of the labels registered in m_labelPropInfoMap above,
                        // so the lookup finds its PropertyInfo by the label's current text.
                        m_labelPropInfoMap.get(((JLabel) e.getSource()).getText()).invokeListener();
                    }        
                    public void mouseEntered(final MouseEvent e)
                    {
                        // A cursor set on a component only shows while the pointer is over that
                        // component, so no reset on exit is needed.
                        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    }
                });
                 panel.add(labelName);
            }
            else if (i < actualProps)
            {
                labelName.setText(propInfo.name);
                panel.add(labelName);
            }
            // Value followed by a hyperlink whose tooltip shows the tooltip text.
	    if( ( i < actualProps ) && ( propInfo.hasTooltip ))
	    {
        // In the tooltip case, a GridBag row holds the plain value at column 0 and a link-styled
        // label at column 1 whose hover tooltip is propInfo.tooltip. The row is pinned WEST so it
        // keeps its preferred width.
        JPanel tooltipPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gb_constraints = new GridBagConstraints();
        gb_constraints.gridx=0;
        gb_constraints.gridy=0;
        labelValue.setText(propInfo.value);
        tooltipPanel.add(labelValue,gb_constraints);
	        // GridBagLayout copies the constraints on add, so reusing the same object with gridx
	        // changed places the next component in column 1.
	        gb_constraints.gridx=1;
        tooltipComp.setText("<html><body><a href=\"" + propInfo.tooltipValue + "\">" + propInfo.tooltipValue + "</a></body></html>");
	        tooltipComp.setToolTipText(propInfo.tooltip);
            tooltipComp.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(final MouseEvent e)
                {
                }        
                public void mouseEntered(final MouseEvent e)
                {
                    e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
            });
        tooltipPanel.add(tooltipComp,gb_constraints);
            panelValue.add(tooltipPanel,BorderLayout.WEST);
        panel.add(panelValue);
	    }


            //if property value is hyperlink then the value will be shown as a hyperlink
	    else if (( i < actualProps ) && ( propInfo.isValueHyperLink ) )
	    {
            // Value links go into the same map as name links, so a name and a value with the same
            // text collide on one key.
            labelValue.setText("<html><body><a href=\"" + propInfo.value + "\">" + propInfo.value + "</a></body></html>");
            m_labelPropInfoMap.put(labelValue.getText() , propInfo);
            labelValue.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(final MouseEvent e)
                {
	                m_labelPropInfoMap.get(((JLabel) e.getSource()).getText()).invokeListener();
                }        
                public void mouseEntered(final MouseEvent e)
                {
                	e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
            });
            panel.add(labelValue); 
        }

        //value is displayed as icon + text
	    else if( ( i < actualProps ) && ( propInfo.hasIcon ) )
	    {
        // In the icon case, the icon sits at column 0 and the value text at column 1. Adding
        // labelValue after panelValue is already in the row still works because the panels are
        // held by reference.
        JPanel leftpanel = new JPanel(new GridBagLayout());
        GridBagConstraints gb_constraints = new GridBagConstraints();
        
        gb_constraints.gridx=0;
        gb_constraints.gridy=0;
        JLabel icon = new JLabel(propInfo.icon);
        leftpanel.add(icon,gb_constraints);
		panelValue.add(leftpanel,BorderLayout.WEST);
    panel.add(panelValue);
    
        gb_constraints.gridx=1;
        labelValue.setText(propInfo.value);
        leftpanel.add(labelValue,gb_constraints);
    
	    }

        //value is displayed as text followed by the property's link component
	    else if( ( i < actualProps ) && ( propInfo.hasLink ) )
	    {
        JPanel leftpanel = new JPanel(new GridBagLayout());
        GridBagConstraints gb_constraints = new GridBagConstraints();
        
        gb_constraints.gridx=0;
        gb_constraints.gridy=0;
        labelValue.setText(propInfo.value);
        leftpanel.add(labelValue,gb_constraints);
        gb_constraints.gridx=1;
        // propInfo.label is a component supplied by the entry. A Swing component has a single
        // parent, so adding it here removes it from any earlier container.
        leftpanel.add(propInfo.label,gb_constraints);
        panelValue.add(leftpanel,BorderLayout.WEST);
    panel.add(panelValue);
    

	    }
		// regular case for normal property name & value
      	else
        {
            // This is the plain case. Padding slots also reach this else and add nothing, which
            // leaves their row panel empty.
            if (i < actualProps)
            {
                labelValue.setText(propInfo.value);
                panel.add(labelValue);
            }
        }
        if ( i < actualProps )
        {
            // A per-entry showFont overrides the panel-wide font for the name, value and tooltip
            // labels, while padding slots keep default fonts.
            if( propInfo.showFont == null )
            {
                labelName.setFont(font);
                labelValue.setFont(font);
                tooltipComp.setFont(font);

            }
            else
            {
                labelName.setFont(propInfo.showFont);
                labelValue.setFont(propInfo.showFont);
                tooltipComp.setFont(propInfo.showFont);
            }
        }

        // Alternate the background colour row by row.
        labelName.setOpaque(true);
        // Labels are non-opaque by default in Swing, so these calls are what let the background
        // colours below be painted.
        labelValue.setOpaque(true);
        tooltipComp.setOpaque(true); 
        panelValue.setOpaque(true);
        // In the two-column layout the slots come two per row, so i % 4 of 0 or 1 takes COLOR1 and
        // 2 or 3 takes COLOR2, striping whole rows. With one column each slot is a row and i % 2
        // alternates.
        if ( maxProps > 10 )
        {        
            if ( ( i % 4 ) <= 1 )
            {
                labelName.setBackground( ColorHash.getColor( "PROPERTY_VIEW_COLOR1" ) );
                labelValue.setBackground( ColorHash.getColor( "PROPERTY_VIEW_COLOR1" ) );
                tooltipComp.setBackground( ColorHash.getColor( "PROPERTY_VIEW_COLOR1" ) );
                panelValue.setBackground( ColorHash.getColor( "PROPERTY_VIEW_COLOR1" ) );
            }
            else
            {
                labelName.setBackground( ColorHash.getColor( "PROPERTY_VIEW_COLOR2" ) );
                labelValue.setBackground( ColorHash.getColor( "PROPERTY_VIEW_COLOR2" ) );
                tooltipComp.setBackground( ColorHash.getColor( "PROPERTY_VIEW_COLOR2" ) );
                panelValue.setBackground( ColorHash.getColor( "PROPERTY_VIEW_COLOR2" ) );
            }        
        }
        else
        {
            if ( (i % 2) == 0 )
            {
                labelName.setBackground( ColorHash.getColor( "PROPERTY_VIEW_COLOR1" ) );
                labelValue.setBackground( ColorHash.getColor( "PROPERTY_VIEW_COLOR1" ) );
                tooltipComp.setBackground( ColorHash.getColor( "PROPERTY_VIEW_COLOR1" ) );
                panelValue.setBackground( ColorHash.getColor( "PROPERTY_VIEW_COLOR1" ) );
            }
            else
            {
                labelName.setBackground( ColorHash.getColor( "PROPERTY_VIEW_COLOR2" ) );
                labelValue.setBackground( ColorHash.getColor( "PROPERTY_VIEW_COLOR2" ) );
                tooltipComp.setBackground( ColorHash.getColor( "PROPERTY_VIEW_COLOR2" ) );
                panelValue.setBackground( ColorHash.getColor( "PROPERTY_VIEW_COLOR2" ) );
            }
        }
        //add Empty Border
        labelName.setBorder(new EmptyBorder(8, 10, 8, 10));
        labelValue.setBorder(new EmptyBorder(8, 10, 8, 10));
        tooltipComp.setBorder(new EmptyBorder(8, 10, 8, 10));

        inner.add( panel );

    }
    // The black background shows through the one-pixel horizontal gap of the two-column grid as a
    // divider between the columns.
    inner.setBackground( Color.BLACK );
    setLayout( new BorderLayout() );

    // EmptyBorder of 5 on each side around a black line border
    setBorder( BorderFactory.createCompoundBorder( new EmptyBorder(5,5,5,5), new LineBorder(Color.black) ) );

    add ( inner, BorderLayout.CENTER );
    return;
    }

    //passed array list will be max properties
    public PropertyViewPanel( ArrayList propertyList )
    {
        // Uses the list size as the slot count, so no padding slots are added apart from rounding
        // an odd size up to even. The list must be non-null because size() is called here, before
        // the other constructor's null check.
        this ( propertyList, ( propertyList.size() ));
    }

    // Reorders the list so that a two column grid shows the first half in the
    // left column and the second half in the right column.
    private static List shufflePropertyList( List propertyList ) {
        ArrayList shuffledList = new ArrayList();
        shuffledList.ensureCapacity( propertyList.size() );
        int size = propertyList.size();
        // midPoint is the first index of the right column, the ceiling of size / 2, so the left
        // column gets the extra entry when size is odd.
        int midPoint = ( ( ( size % 2 ) == 0 ) ? ( size / 2 ) : ( ( size / 2 ) + 1 )  );
        int startIndex = 1;
        // Copying first sets index 0 to the first entry and gives the list its full size; every
        // other index is overwritten below.
        shuffledList.addAll( propertyList );
        
        // Even positions from 2 onward take entries 1, 2 and so on in order, filling the left
        // column below the first row.
        int i = 2;
        while ( i < size )
        {
            shuffledList.set( i, propertyList.get( startIndex++ ));
            i += 2;
        }

        // Odd positions take entries from midPoint onward to fill the right column. For size 5,
        // midPoint is 3 and the result is a0, a3, a1, a4, a2, shown as rows (a0, a3), (a1, a4),
        // (a2).
        for ( int j = 1; j < size; j += 2 )
            shuffledList.set( j, propertyList.get( midPoint++ ));

        return shuffledList;
    }
}
