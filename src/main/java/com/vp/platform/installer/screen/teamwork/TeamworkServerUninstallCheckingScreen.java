package com.vp.platform.installer.screen.teamwork;

import com.install4j.api.screens.AbstractUninstallerScreen;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.ui.ConnectionTester;
import app.ui.Dialogs;

public class TeamworkServerUninstallCheckingScreen extends AbstractUninstallerScreen {
    private JComponent _component=new JLabel("If Teamwork Server is running. Please shutdown the Teamwork Server before proceeding");
    
    @Override
    public String getSubTitle() {
        return "Detecting Teamwork Server is running or not";
    }

    @Override
    public String getTitle() {
        return "Detecting Teamwork Server";
    }

    @Override
    public JComponent createComponent() {
        return _component;
    }

    private boolean checkRunning() {
        File portFile=new File(new File(getUninstallerContext().getInstallationDirectory(),"bin"),".vpTeamworkServerInfo");
        // The jetty folder is tried only when bin has no such file.
        if(portFile.exists()==false){
            portFile=new File(new File(getUninstallerContext().getInstallationDirectory(),"jetty"),".vpTeamworkServerInfo");            
        }
        if(portFile.exists()){
            String port=ConnectionTester.readPortFile(portFile);
            // No port file or a null port counts as not running, so uninstalling goes on.
            if(port!=null){
                if (ConnectionTester
                    .testServer("127.0.0.1", port, SwingUtilities.getRoot(_component))) {
                    Dialogs.showMessageDialog(_component,"It is detected that Teamwork Server is running. Please shutdown the Teamwork Server before proceeding","Uninstall", JOptionPane.WARNING_MESSAGE);
                    return true;
                }                
            }

        }
        return false;
    }

    @Override
    public void activated() {
        super.activated();
        if(!checkRunning())
        {
            // skip this screen when the server is not running
            getUninstallerContext().goForward(1,false,false);
        }
    }

    @Override
    public boolean next()
    {
        return !checkRunning();
    }

    @Override
    public boolean isFillHorizontal() {
        return false;
    }

    @Override
    public boolean isFillVertical() {
        return false;
    }
}
