package GUI.Dashboard;

import GUI.MainFrame;

import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.ProgressInfo;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;

import Utils.Resource;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class ProgressBars extends JPanel implements Observer{
    private GUIHelperInterface m_guiHelper;
    private ProgressInfo m_progressInfo=null;
    private JProgressBar m_progressBar;
    private JPanel m_progPanel= new JPanel();
    GridBagConstraints m_gbc= new GridBagConstraints();
    private JLabel m_opName= new JLabel();
    private JLabel breakLabel = new JLabel();
    private JLabel m_percentCompleted = new JLabel("", null, SwingConstants.RIGHT);
    
    public ProgressBars(GUIHelperInterface guiHelper){
        
        this.m_guiHelper = guiHelper;
        this.setLayout(new GridBagLayout());
        this.setBackground(MainFrame.BACKGROUND_COLOR);
        m_gbc.gridx =0;
        m_gbc.gridy =0;
        m_gbc.insets= new java.awt.Insets(0,10,5,10);
        m_gbc.anchor = GridBagConstraints.NORTH;
        m_progPanel.setLayout(new GridLayout(4,1,5,0));
        m_progPanel.setBackground(MainFrame.BACKGROUND_COLOR);
        
        String s = null;
        if (this.m_guiHelper instanceof PhysicalDriveHelper) {
            try {
                // copyback operation code
                if (this.m_guiHelper.getProgressInfo().opCode == 34275584) {
                
                    s = ((PhysicalDriveHelper) this.m_guiHelper).getCopyBackPDText();
                
                } else {
                    s = ((PhysicalDriveHelper) this.m_guiHelper).getText(true);
                }
            } catch (Exception ex) {
                s = ((PhysicalDriveHelper) this.m_guiHelper).getText(true);
            }
        } else {
            s = this.m_guiHelper.getText();
        }
        m_progPanel.add(new JLabel(s));
        m_progPanel.add(m_opName);
        
        m_progressBar = new JProgressBar(0,100);
        m_progressBar.setStringPainted(false);
        
        
        ProgressInfo progInfo = this.m_guiHelper.getProgressInfo();
        if (!progInfo.state) {
            m_progPanel.add(m_progressBar);
            m_progPanel.add(m_percentCompleted);
        } else {
            breakLabel.setText("<html><br></html>");
            m_progPanel.add(breakLabel);
            m_opName.setText(progInfo.text);
            m_progPanel.add(m_opName);
        }
        
        this.add(m_progPanel, m_gbc);
        refresh();
        ((Observable)this.m_guiHelper).addObserver(this);
    }
    
    private synchronized void refresh(){
        
        try{
            
            m_progressInfo=m_guiHelper.getProgressInfo();
            setVisible(true);
        }
        catch (Exception e){
            setVisible(false);
            return;
        }
        
        if ((!m_guiHelper.getProgressInfo().state)) {
            m_opName.setText(m_progressInfo.text+":");
        }
        m_progressBar.setValue((int)m_progressInfo.value);
        m_percentCompleted.setText((int)m_progressInfo.value + "%" +
                Resource.getString("COMPLETED_TEXT", "Completed"));
        m_progressBar.setToolTipText((int)m_progressInfo.value + "%" +
                Resource.getString("COMPLETED_TEXT", "Completed"));
        
        this.validate();
        this.repaint();
    }
    public void busy() {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        this.setEnabled(false);
    }
    
    public void ready() {
        this.setCursor(Cursor.getDefaultCursor());
        this.setEnabled(true);
    }
    
    public void remove(){
        if(this.m_guiHelper instanceof LogicalDriveHelper){
            ((LogicalDriveHelper)this.m_guiHelper).deleteObserver(this);
        }else if(this.m_guiHelper instanceof PhysicalDriveHelper){
            ((PhysicalDriveHelper)this.m_guiHelper).deleteObserver(this);
        }
        m_progressBar.setValue(0);
        m_progressBar.setVisible(false);
    }
    
    public synchronized void update(Observable observable, Object args) {
        NotifyObject  notifyObj = (NotifyObject)args;
        MR_EVT_DETAIL eventDetail= (MR_EVT_DETAIL)notifyObj.getNotifyObject();
        
        /*
         * This observable is observing for all logical drive progress
         *  and all physical drives progress.
         * Only the event argument types below trigger a refresh.
         */
        switch(eventDetail.getargType()){
            case '\u0007':
            case '\u000e':
                refresh();
                break;
            default:
                break;
        }
    }
}
