/*
 * Panel that flows its children left-aligned with zero horizontal and vertical gaps.
 */
package app.ui;

import java.awt.FlowLayout;

import javax.swing.JPanel;

public class FlowRowPanel
    extends JPanel
{

  public FlowRowPanel()
  {
    super();
    setLayout( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
  }


}
