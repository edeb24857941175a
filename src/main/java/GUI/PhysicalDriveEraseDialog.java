/*
 * Shows a modal dialog where the user picks one of three erase modes for a physical drive. After a
 * confirmation prompt, it builds an erase operation for the drive the helper holds and fires it.
 * The constructor only stores the helper, and buildUI lays out and wires the whole dialog. The OK
 * listener turns the selected radio button into m_iEraseMode and m_strEraseMode: the first becomes
 * the operation's argument and the second is spliced into the confirmation text. Any exception
 * from firing the operation is printed and shown in an error box.
 */
package GUI;

import GUIHelper.PhysicalDriveHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class PhysicalDriveEraseDialog extends VivaldiBaseDialog
{
    private JRadioButton simpleModeRadioButton = null;
    private JRadioButton normalModeRadioButton = null;
    private JRadioButton thoroughModeRadioButton = null;
    
    private PhysicalDriveHelper m_pdHelper;
    
    // 0 = simple, 1 = normal, 2 = thorough
    private int m_iEraseMode = 0;
    
    /**
     * Display name of the chosen mode, used only in the confirmation message; it is set alongside
     * m_iEraseMode inside the OK listener.
     */
    private String m_strEraseMode = "Simple";
    public PhysicalDriveEraseDialog(PhysicalDriveHelper pdHelper)
    {
        // Only stores the helper; nothing is built or shown until buildUI is called.
        m_pdHelper = pdHelper;
    }
    
    public void buildUI()
    {
        JPanel contentPane = new JPanel();
        contentPane.setLayout(new GridBagLayout());
        
        ButtonGroup bg = new ButtonGroup();
        
        GridBagConstraints gbc = new GridBagConstraints();
        
        // Every row shares this one GridBagConstraints in column 0. Each add bumps gridy, so the
        // rows stack as label, button, description per mode, and the NORTHWEST anchor left-aligns
        // them.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(15, 15, 0, 0);
        contentPane.add(new JLabel(Resource.getString("DESC_PD_ERASE")), gbc);

        String[] simpleModeText = Resource.getResourceMnemonic(Resource.getString("ERASE_MODE_SIMPLE_BUTTON"));
        simpleModeRadioButton = new JRadioButton(simpleModeText[0]);
        // Only a two-element result sets a mnemonic, taken from the first character of the second
        // element; any other length leaves the button without one.
        if (simpleModeText.length == 2)
            simpleModeRadioButton.setMnemonic(simpleModeText[1].charAt(0));
        // Simple starts selected, matching the field defaults (0, "Simple"), and the ButtonGroup
        // lets only one of the three stay selected.
        simpleModeRadioButton.setSelected(true);

        gbc.gridy++;
        gbc.insets = new Insets(0, 15, 0, 0);
        contentPane.add(simpleModeRadioButton, gbc);
        bg.add(simpleModeRadioButton);
        gbc.gridy++;
        // Descriptions are indented 35 pixels against 15 for the buttons, so each sits under its
        // radio button; the right inset of 15 keeps text off the dialog edge.
        gbc.insets = new Insets(0, 35, 0, 15);
        contentPane.add(new JLabel(Resource.getString("PD_ERASE_MODE_SIMPLE_DESC")), gbc);

        String[] normalModeText = Resource.getResourceMnemonic(Resource.getString("ERASE_MODE_NORMAL_BUTTON"));
        normalModeRadioButton = new JRadioButton(normalModeText[0]);
        if (normalModeText.length == 2)
            normalModeRadioButton.setMnemonic(normalModeText[1].charAt(0));
        
        gbc.gridy++;
        gbc.insets = new Insets(0, 15, 0, 0);
        contentPane.add(normalModeRadioButton, gbc);
        bg.add(normalModeRadioButton);
        gbc.gridy++;
        gbc.insets = new Insets(0, 35, 0, 15);
        contentPane.add(new JLabel(Resource.getString("PD_ERASE_MODE_NORMAL_DESC")), gbc);
        
        String[] thoroughModeText = Resource.getResourceMnemonic(Resource.getString("ERASE_MODE_THOROUGH_BUTTON"));
        thoroughModeRadioButton = new JRadioButton(thoroughModeText[0]);
        if (thoroughModeText.length == 2)
            thoroughModeRadioButton.setMnemonic(thoroughModeText[1].charAt(0));
        
        gbc.gridy++;
        gbc.insets = new Insets(0, 15, 0, 0);
        contentPane.add(thoroughModeRadioButton, gbc);
        bg.add(thoroughModeRadioButton);
        gbc.gridy++;
        gbc.insets = new Insets(0, 35, 0, 15);
        contentPane.add(new JLabel(Resource.getString("PD_ERASE_MODE_THOROUGH_DESC")), gbc);
        
        // buttons panel
        JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 10, 10));
        
        String[] okButtonText   = Resource.getResourceMnemonic(Resource.getString("OK_BUTTON_TEXT", "(O)K"));
        JButton okButton = new JButton(okButtonText[0]);
        
        String[] cancelButtonText   = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "(C)ancel"));
        JButton cancelButton = new JButton(cancelButtonText[0]);
        
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        gbc.gridy++;
        // The button row switches to CENTER and gets 25 pixels above and 15 below, separating it
        // from the mode list.
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(25, 0, 15, 0);
        contentPane.add(buttonPanel, gbc);
        
        cancelButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                PhysicalDriveEraseDialog.this.dispose();
            }});

        okButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                // The dialog closes before the confirmation prompt, so declining that prompt ends
                // with no dialog open and nothing fired.
                PhysicalDriveEraseDialog.this.dispose();
                SASPhysicalDrive pd = null;
                
                // For example, choosing Normal sets m_iEraseMode to 1 and m_strEraseMode to
                // "Normal". The prompt then reads DESC1 + " Normal" + DESC2, and the operation
                // argument is 1.
                if ( simpleModeRadioButton.isSelected() )
                {
                    setEraseMode(0);
                    m_strEraseMode = "Simple";
                }
                else if ( normalModeRadioButton.isSelected() )
                {
                    setEraseMode(1);
                    m_strEraseMode = "Normal";
                }
                else if ( thoroughModeRadioButton.isSelected() )
                {
                    setEraseMode(2);
                    m_strEraseMode = "Thorough";
                }
                
                StringBuffer confirmDesc = new StringBuffer(Resource.getString("CONFIRM_PD_ERASE_DESC1"));
                confirmDesc.append(" ");
                confirmDesc.append(m_strEraseMode);
                confirmDesc.append(Resource.getString("CONFIRM_PD_ERASE_DESC2"));
                
                if ( CustomMsgBox.confirm(confirmDesc.toString()) )
                {
                    PhysicalDriveEraseDialog.this.dispose();
                    // The helper's device object is cast directly here, outside the try block, so
                    // a cast failure is not caught by the handler below.
                    pd = (SASPhysicalDrive)m_pdHelper.getDeviceObject();
                    // drive erase operation code
                    OperationDetails od = new OperationDetails(34537728, pd.getInformation());
                    // The operation carries the drive's information, and the mode index goes in as
                    // its argument.
                    od.setArgument(m_iEraseMode);
                    
                    try
                    {
                        // Exceptions from the operation are printed to the stack trace and the
                        // user is told the erase did not start; the dialog is already gone.
                        pd.fireOperation(od);
                    } 
                    catch (Exception e1) 
                    {
                        e1.printStackTrace();
                        // The parent is null because the dialog has already been disposed.
                        JOptionPane.showMessageDialog(null,
                            Resource.getString("PD_ERASE_FAILED", "The drive erase could not be started."),
                            Resource.getString("DRIVE_ERASE_TITLE", "Mode Selection \u2013 Drive Erase"),
                            JOptionPane.ERROR_MESSAGE);
                    }
                }
            }});
        
        this.add(contentPane);
        setTitle(Resource.getString("DRIVE_ERASE_TITLE", "Mode Selection \u2013 Drive Erase"));
        // Because the dialog is modal, the setVisible call below blocks the caller of buildUI
        // until one of the buttons disposes the dialog.
        setModal(true);
        this.setResizable(false);
        this.pack();
        
        // Centering comes after pack so the dialog's final size is known when its position is
        // computed.
        GUIUtils.centerDialogOnScreen(this);
        this.setVisible(true);
    }

    private void setEraseMode(int iEraseMode) 
    {
        m_iEraseMode = iEraseMode;
    }
}
