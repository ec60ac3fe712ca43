/*
 * On Enter, parses the column and row fields of the size panel and applies them to the picker;
 * other keys are ignored.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class IntegerFieldKeyListener extends KeyAdapter
{
	private final GridSizePicker picker;
	private final SizeInputPanel sizeInput;
	
	public IntegerFieldKeyListener(SizeInputPanel sizeInput, GridSizePicker picker)
	{
		super();
		this.sizeInput = sizeInput;
		this.picker = picker;
	}
	
	public void keyPressed(KeyEvent e)
	{
		switch (e.getKeyCode())
		{
			case KeyEvent.VK_ENTER:
				int cols, rows;
				
				try
				{
					// Surrounding spaces are trimmed before parsing.
					cols = new Integer(sizeInput.colField.getText().trim()).intValue();
					rows = new Integer(sizeInput.rowField.getText().trim()).intValue();
					
					// Note the argument order: rows are passed before columns.
					GridSizePicker.applySelectionFor(picker, rows, cols);
				}
				catch (NumberFormatException ex)
				{
					// Not a valid integer value. Do nothing.
				}
				
				break;
			default:
				break;
		}
	}
}
