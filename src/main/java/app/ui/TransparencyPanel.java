/*
 * Editor for a transparency percentage from 0 to 100, held in a JSlider between two buttons that
 * jump to 0 and 100, plus a text field. The slider holds the value: the field and buttons write to
 * it. Its change listener updates the field, disables whichever button matches the current end,
 * and fires a "transparency" property change. Static helpers let the anonymous listeners reach
 * private members.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TransparencyPanel extends JPanel
  {
    public static final String TRANSPARENCY = "transparency";

    
    private JSlider slider;

    
    private JTextField valueField;

    
    private JButton zeroButton;

    
    private JButton hundredButton;

    /**
     * Parses the text as a double and truncates it; JSlider clamps out-of-range values, so "150"
     * gives 100 and "42.9" gives 42. Unparseable text is replaced by the slider's current value.
     */
    private void applyFieldValue()
      {
        String valueString = valueField.getText();
	try
	  {
	    double value
	      = Double.parseDouble(valueString);
	    slider.setValue((int) value);
	  }
	catch (Throwable e)
	  {
	    valueField.setText(String.valueOf(slider.getValue()));
	  }
      }

    
    public TransparencyPanel()
      {
        super();
	setLayout(new BorderLayout());
	
	JPanel eastPanel = new JPanel();
	eastPanel.setLayout(new BorderLayout());
	eastPanel.setPreferredSize(new Dimension(50, 0));

	eastPanel.add("East", new JLabel("%",
				       0));
	valueField = new JTextField();
	// Numbers align against the "%" label.
	valueField.setHorizontalAlignment(JTextField.RIGHT);
	valueField.addActionListener(new ActionListener()
	  {
	    public void actionPerformed(ActionEvent e)
	      {applyFieldValue(TransparencyPanel.this);
              }
	  });
	// Losing focus applies the text too, so a typed value takes effect without pressing Enter.
	valueField.addFocusListener(new FocusAdapter()
	  {
	    public void focusLost(FocusEvent e)
	      {applyFieldValue(TransparencyPanel.this);
              }
	  });
	
	eastPanel.add("West", Box.createHorizontalStrut(4));
	eastPanel.add("Center", valueField);
	
	eastPanel.setBorder(BorderFactory.createEmptyBorder(4,
							    0, 4, 0));
	add("Center", createSliderPanel());
	add("East", eastPanel);
      }
    
    private Component createSliderPanel()
      {
	JPanel panel = new JPanel();
	panel.setLayout(new BorderLayout());

	ImageIcon zeroIcon
	  = ResourceLoader.getDefault().loadResourceIcon
	        ("images/goFirst.gif");
	zeroButton = new RolloverButton(zeroIcon);
	zeroButton.addActionListener(new ActionListener()
	  {
	    public void actionPerformed(ActionEvent e)
	      {getSlider(TransparencyPanel.this).setValue(0);
              }
	  });
	zeroButton.setToolTipText("Opaque");

	ImageIcon hundredIcon
	  = ResourceLoader.getDefault().loadResourceIcon
	        ("images/goLast.gif");
	hundredButton = new RolloverButton(hundredIcon);
	hundredButton.addActionListener(new ActionListener()
	  {
	    public void actionPerformed(ActionEvent e)
	      {getSlider(TransparencyPanel.this).setValue(100);
              }
	  });
	hundredButton.setToolTipText("Transparent");
	
        // The constructor never calls updateFromSlider, so the field stays empty and both buttons
        // stay enabled until the value first changes or setTransparency is called.
        slider = new JSlider(0, 100, 0);
	slider.addChangeListener(new ChangeListener()
	  {
	    public void stateChanged(ChangeEvent e)
	      {updateFromSlider(TransparencyPanel.this);
              }
	  });
	slider.setMajorTickSpacing(10);
	slider.setPaintTicks(true);

	panel.add("West", zeroButton);
	panel.add("Center", slider);
	panel.add("East", hundredButton);
	return panel;
      }

    private void updateFromSlider()
      {
        int value = slider.getValue();
	valueField.setText(String.valueOf(value));
	zeroButton.setEnabled(value != 0);
	hundredButton.setEnabled(value != 100);
	// Old false and new true always differ, so every call fires; listeners read the value through
	// getTransparency.
	firePropertyChange
	  (TRANSPARENCY, false, true);
      }

    
    public JSlider getSlider()
      {
        return slider;
      }

    
    /**
     * The explicit call syncs the field and buttons even when setValue changes nothing; when the
     * value does change, updateFromSlider runs twice.
     */
    public void setTransparency(int value)
      {
        slider.setValue(value);
	updateFromSlider();
      }

    
    public int getTransparency()
      { return slider.getValue();
      }

    public static void applyFieldValue(TransparencyPanel panel){
        panel.applyFieldValue();
    }

    public static JSlider getSlider(TransparencyPanel panel){
        return panel.slider;
    }

    public static void updateFromSlider(TransparencyPanel panel){
        panel.updateFromSlider();
    }

  }
