/*
 * Builds a modal JOptionPane dialog whose buttons are created here with labels and mnemonics, some
 * looked up through Resource. The constructors only record the title, title image, message,
 * message type, option type, icon and initial focus. showDialog turns the option type into a
 * button array, creates the pane and its dialog, and blocks until the dialog closes. Each button
 * listener stores its result as an Integer in the pane, and getValue reads it back. The static
 * showDialog overloads run that same sequence on a throwaway instance.
 */
package Utils;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * 
 * <br><br/>
 * This class wraps a JOptionPane to build dialogs with
 * localized buttons and mnemonics.
 * <br><br/>
 */


public class CustomJOptionDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Option type that shows a single "Close" button.
     */
    public static final int CLOSE_OPTION = 99;

    /**
     * Created anew on each showDialog call, before the dialog is shown. The button listeners write
     * their results into whichever pane this field holds when they are clicked.
     */
    private JOptionPane jOptionPaneObj = null;

    /**
     * Equals JOptionPane.PLAIN_MESSAGE (-1), so a dialog built without a message type shows no
     * message icon.
     */
    private static final int DEFAULT_MSG_TYPE = -1;

    /**
     * Type indicating the default set of options which is "Ok".
     */
    private static final int DEFAULT_OPTION = -1;

    private String          dialogMsg          = null;
    private int             dialogMsgType      = DEFAULT_MSG_TYPE;
    /**
     * Equals JOptionPane.DEFAULT_OPTION (-1), which the switch in showDialog maps to a single Ok
     * button.
     */
    private int             dialogOptionType   = DEFAULT_OPTION;
    private Icon            dialogIcon         = null;
    /**
     * Holds a JOptionPane result constant such as YES_OPTION (0) or NO_OPTION (1), not an option
     * type. The default of -1 matches the focus check in the DEFAULT_OPTION case, so the Ok button
     * gets focus there.
     */
    private int             dialogInitialFocus = DEFAULT_OPTION;
    /**
     * Set only after showDialog has built the buttons for the current option type.
     */
    private Object[]        dialogOptions      = null;
    private String          dialogTitle        = "";

    /*-------------------------------------------------------------------------
     * Constructors
     *-------------------------------------------------------------------------
     */
    public CustomJOptionDialog(String dialogTitle) {
    	// Each shorter constructor fills one missing argument with a default and passes the call
    	// on, ending at the seven-argument constructor.
    	this(dialogTitle,null);
    }
    
    public CustomJOptionDialog(String dialogTitle,Image titleImage) {
    	this(dialogTitle,titleImage,null);
    }

    public CustomJOptionDialog(String dialogTitle,Image titleImage, String msg) {
    	this(dialogTitle, titleImage,msg, DEFAULT_MSG_TYPE);
    }

    public CustomJOptionDialog(String dialogTitle,Image titleImage, String msg, int msgType) {
    	this(dialogTitle, titleImage, msg, msgType, DEFAULT_OPTION);
    }


    public CustomJOptionDialog(String dialogTitle,Image titleImage, String msg, int msgType, int optionType) {
    	// A literal null cannot match an int, so this call resolves to the Icon overload.
    	this(dialogTitle,titleImage, msg, msgType, optionType,null);
    }

    public CustomJOptionDialog(String dialogTitle,Image titleImage, String msg, int msgType, int optionType, int initialFocus) {
    	// Passes a null icon so the pane chooses its icon from the message type.
    	this(dialogTitle,titleImage,msg, msgType, optionType,null, initialFocus);
    }

    public CustomJOptionDialog(String dialogTitle,Image titleImage, String msg, int msgType, int optionType, Icon icon) {
    	this(dialogTitle, titleImage,msg, msgType, optionType, icon, DEFAULT_OPTION);
    }

    public CustomJOptionDialog(String dialogTitle,Image titleImage, String msg, int msgType, int optionType, Icon icon, int initialFocus) {
    	init(dialogTitle,titleImage, msg, msgType, optionType, icon, initialFocus);
    }

    /**
     * Copies the arguments without checking them. A bad option type is handled only when
     * showDialog runs.
     */
    private void init(String dialogTitle, Image dialogTitleImage, String dialogMessage, int msgType, int optionType, Icon icon, int initialFocus) {

    	this.dialogTitleImage = dialogTitleImage;
        this.dialogMsg = dialogMessage;
        this.dialogMsgType = msgType;
        this.dialogOptionType = optionType;
        this.dialogIcon = icon;
        this.dialogInitialFocus = initialFocus;
        this.dialogTitle = dialogTitle;

    }

    /**
     * Stays null unless a constructor supplied an image. A null image leaves the dialog's default
     * window icon in place.
     */
    private Image dialogTitleImage = null;
    
    /**
     * This is the main method of this class.  It prepares the options and
     * settings and then shows the dialog.
     */
    public int showDialog() {
        int returnvalue = DEFAULT_OPTION;

        /*
         * This sets the default focus. In some cases it won't be used.
         */
        JButton initialFocus = new JButton();

        JButton options[];

        // Option types are JOptionPane constants (DEFAULT_OPTION -1, YES_NO_OPTION 0,
        // YES_NO_CANCEL_OPTION 1, OK_CANCEL_OPTION 2) plus CLOSE_OPTION (99). Each case builds its
        // own buttons, so the pane shows only these buttons and none of its own.
        switch (dialogOptionType) {

            case JOptionPane.DEFAULT_OPTION: {
                options = new JButton[1];

                JButton okButton = new JButton(Resource.getString("ABOUT_OKBUTTON_TEXT", "Ok"));
                okButton.setMnemonic( KeyEvent.VK_O );
                okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        // Setting a value on the pane closes the dialog made by createDialog, and
                        // getValue later reads this Integer back.
                        jOptionPaneObj.setValue( new Integer(JOptionPane.OK_OPTION) );
                    }
                });
                options[0] = okButton;

                if (dialogInitialFocus == JOptionPane.DEFAULT_OPTION) {
                    initialFocus = okButton;
                }

                break;
            }
            
            case JOptionPane.YES_NO_OPTION : {
            	options = new JButton[2];
            	
            	// getResourceMnemonic returns an array whose first element is the label. When the
            	// array has a second element, its first character becomes the mnemonic; otherwise
            	// the button has no mnemonic.
            	String yesStrings[] = Resource.getResourceMnemonic(Resource.getString("BUTTON_LABEL_YES","Yes"));
            	
            	JButton yesButton = new JButton(yesStrings[0]);
            	if (yesStrings.length == 2 ) {
                    yesButton.setMnemonic( yesStrings[1].charAt( 0 ) );
                }
            	
            	yesButton.addActionListener(new ActionListener() {
            	      public void actionPerformed(ActionEvent ev) {
            	    	  jOptionPaneObj.setValue( new Integer(JOptionPane.YES_OPTION) );
            	      }
            	    });
            		options[0] = yesButton;
            	
            		// The focus checks compare against result constants. With YES_NO_OPTION, an
            		// initial focus of 1 (NO_OPTION) puts focus on No.
            		if (dialogInitialFocus == JOptionPane.YES_OPTION) {
            			initialFocus = yesButton;
            		}
            		
            		String noStrings[] = Resource.getResourceMnemonic(Resource.getString("BUTON_LABEL_NO", "No"));
            		JButton noButton = new JButton(noStrings[0]);
            		
            		if (noStrings.length == 2 ) {
            			noButton.setMnemonic( noStrings[1].charAt( 0 ) );
            		}

            		noButton.addActionListener(new ActionListener() {
            			public void actionPerformed(ActionEvent ev) {
            				jOptionPaneObj.setValue( new Integer(JOptionPane.NO_OPTION) );
            			}
            		});
            		
            		options[1] = noButton;
            		if (dialogInitialFocus == JOptionPane.NO_OPTION) {
            			initialFocus = noButton;
            		}          	
            	
            	break;
            }
            
            case JOptionPane.YES_NO_CANCEL_OPTION : {
            	options = new JButton[3];
            	
            	JButton yesButton1  = new JButton(Resource.getString("BUTTON_LABEL_YES","Yes"));
            	
            	String yesStrings[] = Resource.getResourceMnemonic(Resource.getString("BUTTON_LABEL_YES","Yes"));
            	JButton yesButton = new JButton(yesStrings[0]);
            	
            	if(yesStrings.length == 2 ) {
                    yesButton.setMnemonic( yesStrings[1].charAt( 0 ) );
                }
            	
            	yesButton.addActionListener(new ActionListener() {
            		public void actionPerformed(ActionEvent ev) {
            			jOptionPaneObj.setValue(new Integer(JOptionPane.YES_OPTION) );
            		}
            	});
            	options[0] = yesButton;
            	
                if (dialogInitialFocus == JOptionPane.YES_OPTION) {
                	initialFocus = yesButton;
                }
            	
            	String noStrings[] = Resource.getResourceMnemonic(Resource.getString("BUTON_LABEL_NO", "No"));
            	JButton noButton = new JButton(noStrings[0]);
            	
            	if (noStrings.length == 2 ) {
                    noButton.setMnemonic( noStrings[1].charAt( 0 ) );
                }
            	
            	noButton.addActionListener(new ActionListener() {
            		public void actionPerformed(ActionEvent ev) {
            			jOptionPaneObj.setValue( new Integer(JOptionPane.NO_OPTION) );
            		}
            	});
            	options[1] = noButton;

            	if (dialogInitialFocus == JOptionPane.NO_OPTION) {
                    initialFocus = noButton;
                }
                
                // The Cancel label is fixed text with the C mnemonic, not looked up through
                // Resource.
                JButton cancelButton = new JButton("Cancel");
                cancelButton.setMnemonic(KeyEvent.VK_C);
                cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        jOptionPaneObj.setValue( new Integer(JOptionPane.CANCEL_OPTION) );
                    }
                });
                options[2] = cancelButton;

                if (dialogInitialFocus == JOptionPane.CANCEL_OPTION) {
                    initialFocus = cancelButton;
                }
                break;
            }
            case JOptionPane.OK_CANCEL_OPTION: {
                options = new JButton[2];

                // Unlike the DEFAULT_OPTION case, this Ok label is fixed text rather than a
                // Resource lookup.
                JButton okButton = new JButton("Ok");
                okButton.setMnemonic( KeyEvent.VK_O );
                okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        jOptionPaneObj.setValue( new Integer(JOptionPane.OK_OPTION) );
                    }
                });
                options[0] = okButton;

                if (dialogInitialFocus == JOptionPane.OK_OPTION) {
                    initialFocus = okButton;
                }

                JButton cancelButton = new JButton("Cancel");
                cancelButton.setMnemonic( KeyEvent.VK_C );
                cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        jOptionPaneObj.setValue( new Integer(JOptionPane.CANCEL_OPTION) );
                    }
                });
                options[1] = cancelButton;

                if (dialogInitialFocus == JOptionPane.CANCEL_OPTION) {
                    initialFocus = cancelButton;
                }
                break;
            }
            case CLOSE_OPTION: {

                // The JOptionPane constructor accepts only its own option types, so 99 is replaced
                // before the pane is created. The field itself changes, so a second showDialog
                // call on the same instance takes the YES_NO_OPTION branch and shows Yes and No.
                dialogOptionType = JOptionPane.YES_NO_OPTION;

                String closeStringWithMnemonic[] = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE_TEXT_WITH_MNEMONIC", "Close"));

                options = new JButton[1];
                JButton okButton = new JButton(closeStringWithMnemonic[0]);
                if (closeStringWithMnemonic.length == 2 ) {
                    okButton.setMnemonic( closeStringWithMnemonic[1].charAt( 0 ) );
                }
                okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        // Close reports YES_OPTION (0), which is the same number as OK_OPTION.
                        jOptionPaneObj.setValue( new Integer(JOptionPane.YES_OPTION) );
                    }
                });
                options[0] = okButton;

                break;
            }
            /**
             * Any unknown dialog option type just provides an Ok button.
             */
            default:
                // The pane accepts only its own option types, so an unknown type is shown as
                // DEFAULT_OPTION with the single Ok button built here.
                dialogOptionType = JOptionPane.DEFAULT_OPTION;
                options = new JButton[1];
                JButton okButton1 = new JButton("Ok");
                okButton1.setMnemonic( KeyEvent.VK_O );
                okButton1.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        jOptionPaneObj.setValue( new Integer(JOptionPane.OK_OPTION) );
                    }
                });
                options[0] = okButton1;
                if (dialogInitialFocus == JOptionPane.CANCEL_OPTION) {
                    initialFocus = okButton1;
                }
                break;
        }


        // Recorded only after the switch, so it always matches the buttons passed to the pane
        // below.
        this.dialogOptions = options;

        /**
         * create the option pane and its JDialog
         */
        jOptionPaneObj = new JOptionPane(dialogMsg, dialogMsgType,dialogOptionType, dialogIcon, options, initialFocus);
        // createDialog(String) gives the dialog no parent. The dialog is modal, so
        // setVisible(true) below blocks until a button sets the value or the window is closed.
        JDialog dialog = jOptionPaneObj.createDialog(dialogTitle);

        if(dialogTitleImage != null){
        	dialog.setIconImage(dialogTitleImage);
        }
        /**
         * show the dialog
         */
        dialog.setVisible(true);

        // Runs only after the modal dialog has closed, so the pane's value is final at this point.
        returnvalue = getValue();

        return returnvalue;
    }

    /**
     * Returns the selected value, or CLOSED_OPTION if none was chosen.
     */
    private int getValue() {
        int returnValue;
        // Every button listener stores an Integer, which is what the cast below relies on.
        Object value = jOptionPaneObj.getValue();

        if (value == null) {
            // CLOSED_OPTION is -1, the same number as DEFAULT_OPTION, so a caller cannot tell
            // these two apart by the result alone.
            returnValue = JOptionPane.CLOSED_OPTION;
        } else
            returnValue = ((Integer) value).intValue();

        return returnValue;
    }

    /**
     * This is the static function that returns a value.
     * Note though that it creates and throws away the class instance.
     */
    public static int showDialog(String dialogTitle, Image titleImage, String msg, int msgType, int optionType, Icon icon, int initialFocus) {
    	// Calling getValue after showDialog reads the same pane again, so it returns the same
    	// number that showDialog returned.
    	CustomJOptionDialog customJOptionDialogObj = new CustomJOptionDialog(dialogTitle,titleImage, msg, msgType, optionType, icon, initialFocus);
        customJOptionDialogObj.showDialog();
        return customJOptionDialogObj.getValue();
    }

    public static int showDialog(String dialogTitle, Image titleImage, String msg, int msgType, int optionType, int initialFocus) {
    	CustomJOptionDialog customJOptionDialog = new CustomJOptionDialog(dialogTitle,titleImage, msg, msgType, optionType, initialFocus);
        customJOptionDialog.showDialog();
        return customJOptionDialog.getValue();
    }
    
    public static int showDialog(String dialogTitle, Image titleImage, String msg, int msgType, int optionType) {
    	CustomJOptionDialog customJOptionDialog = new CustomJOptionDialog(dialogTitle, titleImage,msg, msgType, optionType);
        customJOptionDialog.showDialog();
        return customJOptionDialog.getValue();
    }

    public static int showDialog(String dialogTitle, Image titleImage, String msg, int msgType, Object[] options, int optionType) {
    	CustomJOptionDialog customJOptionDialog = new CustomJOptionDialog(dialogTitle, titleImage,msg, msgType, optionType);
        customJOptionDialog.showDialog();
        return customJOptionDialog.getValue();
    }
}
