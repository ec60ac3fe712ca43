package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * StatusPanel shows a status text. At present this is a
 * simple label with a beveled line border.
 */
public class StatusPanel extends JPanel {

   private JLabel statusLabel;

   //Preferred Dimension for StatusPanel
   private static final Dimension PREFERRED_SIZE = new Dimension( 10, 20 );

   /**
    * Construct a text status area.
    */
   public StatusPanel() {
      super();
      buildLayout();
   }
   
   private void buildLayout() {
      this.setLayout( new BorderLayout() );
      this.add( BorderLayout.CENTER, createLabel() );
   }
   
   /**
    * Return a fixed preferred size for the panel.
    * 
    * @return status panel size
    */
   @Override
   public Dimension getPreferredSize() {
      return PREFERRED_SIZE;
   }

   private Component createLabel() {
      // A single space keeps the label at its text height before any status is set.
      statusLabel = new JLabel( " ", SwingConstants.LEFT );  
      statusLabel.setBorder( BorderFactory.createBevelBorder( BevelBorder.LOWERED ) );
      return statusLabel;
   }
   
   /**
    * Set the status.
    * @param status
    */
   public void setStatus( String status ) {
      statusLabel.setText( status );
   }   

}
