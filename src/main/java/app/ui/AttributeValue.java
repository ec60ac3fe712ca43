package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import org.w3c.dom.Attr;

/**
 * This class represents object interface for attribute. 
 */
public class AttributeValue
{
	private static final String COLOR_TAG = "Cr";
	private static final String RECTANGLE_TAG = "Re";
	private static final String POINT_TAG = "Pt";
	private static final String DIMENSION_TAG = "Dm";
	
	private Attr attr;
	
	/**
	* Creates an attribute object representing the specified attribute
	*/
	public AttributeValue(Attr attr)
	{
		this.attr = attr;
	}
	
	/**
	* Returns DOM Attribute
	*/
	public Attr getAttr()
	{
		return attr;
	}

	/**
	* Returns element that contains this attribute
	*/
	public DomElement getElement()
	{
		return new DomElement(getAttr().getOwnerElement());
	}
	
	/**
	* Returns the name of DOM attribute
	*/
	public String getName3()
	{
		return getAttr().getName();
	}
		
	/**
	* Returns the value of DOM attribute
	*/
	public String getValue2()
	{
		String value = getAttr().getValue();
		try
		{
			value = UnicodeUtil.unescapeUnicode(value);
		}
		catch (Throwable t)
		{
		}
		return value;
	}
	
	/**
	* Sets the value of DOM attribute
	*/
	public void setValue2(String value)
	{
		getAttr().setValue(value);
	}

	/**
	* Returns the value of the attribute as an int
	* @return the value or defaultValue when the attribute value can't 
	* be converted to an int
	*/
	public int asInt(int defaultValue)
	{
		int value = defaultValue;

		try
		{
			value = asInt();
		}
		catch (Exception e)
		{
			// do nothing, default value is used of the attr value is not an int
		}

		return value;
	}
     	
	/**
	* Returns the value of the attribute as an int
	* @throw exception if attr value is not an int
	*/
	public int asInt()
	{
		return Integer.valueOf(getValue2()).intValue();
	}

	/**
	* Returns true if the value of this attribute is an integer
	*/
	public boolean isInt()
	{
		try
		{
			Integer.valueOf(getValue2());
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	* Returns the value of the attribute as a char
	* @return the value or defaultValue when the attribute value can't 
	* be converted to a char
	*/
	public char asChar(char defaultValue)
	{
		char value = defaultValue;

		try
		{
			if (getValue2().length() == 1)
			{
				value = asChar();
			}
		}
		catch (Exception e)
		{
			// do nothing, default value is used of the attr value is not a char
		}

		return value;
	}
     	
	/**
	* Returns the value of the attribute as a char
	* @throw exception if attr value is not an char
	*/
	public char asChar()
	{
		return getValue2().charAt(0);
	}

	/**
	* Returns true if the value of this attribute is a char
	*/
	public boolean isChar()
	{
		return getValue2().length() == 1;
	}
	
	/**
	* Returns the value of the attribute as a boolean
	* @return the value or defaultValue when the attribute value can't 
	* be converted to a boolean
	*/
	public boolean asBoolean(boolean defaultValue)
	{
		boolean value = defaultValue;

		try
		{
			if (isBoolean())
			{
				value = asBoolean();
			}
		}
		catch (Exception e)
		{
			// do nothing, default value is used of the attr value is not a boolean
		}

		return value;
	}
     	
	/**
	* Returns the value of the attribute as a boolean
	* @throw exception if attr value is not an boolean
	*/
	public boolean asBoolean()
	{
		return Boolean.valueOf(getValue2()).booleanValue();
	}

	/**
	* Returns true if the value of this attribute is a boolean
	*/
	public boolean isBoolean()
	{
		try
		{
			String value = getValue2();
			return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	* Returns the value of the attribute as a short
	* @return the value or defaultValue when the attribute value can't 
	* be converted to an short
	*/
	public short asShort(short defaultValue)
	{
		short value = defaultValue;

		try
		{
			value = asShort();
		}
		catch (Exception e)
		{
			// do nothing, default value is used of the attr value is not a short
		}

		return value;
	}
     	
	/**
	* Returns the value of the attribute as a short
	* @throw exception if attr value is not a short
	*/
	public short asShort()
	{
		return Short.valueOf(getValue2()).shortValue();
	}

	/**
	* Returns true if the value of this attribute is a short
	*/
	public boolean isShort()
	{
		try
		{
			Short.valueOf(getValue2());
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	* Returns the value of the attribute as a long
	* @return the value or defaultValue when the attribute value can't 
	* be converted to an long
	*/
	public long asLong(long defaultValue)
	{
		long value = defaultValue;

		try
		{
			value = asLong();
		}
		catch (Exception e)
		{
			// do nothing, default value is used of the attr value is not an long
		}

		return value;
	}
     	
	/**
	* Returns the value of the attribute as a long
	* @throw exception if attr value is not a long
	*/
	public long asLong()
	{
		return Long.valueOf(getValue2()).longValue();
	}

	/**
	* Returns true if the value of this attribute is a long
	*/
	public boolean isLong()
	{
		try
		{
			Long.valueOf(getValue2());
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	* Returns the value of the attribute as a double
	* @return the value or defaultValue when the attribute value can't 
	* be converted to a double
	*/
	public double asDouble(double defaultValue)
	{
		double value = defaultValue;

		try
		{
			value = asDouble();
		}
		catch (Exception e)
		{
			// do nothing, default value is used of the attr value is not an double
		}

		return value;
	}
     	
	/**
	* Returns the value of the attribute as a double
	* @throw exception if attr value is not a double
	*/
	public double asDouble()
	{
		return Double.valueOf(getValue2()).doubleValue();
	}

	/**
	* Returns true if the value of this attribute is a double
	*/
	public boolean isDouble()
	{
		try
		{
			Double.valueOf(getValue2());
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	* Returns the value of the attribute as a float
	* @return the value or defaultValue when the attribute value can't 
	* be converted to a float
	*/
	public float asFloat(float defaultValue)
	{
		float value = defaultValue;

		try
		{
			value = asFloat();
		}
		catch (Exception e)
		{
			// do nothing, default value is used of the attr value is not a float
		}

		return value;
	}
     	
	/**
	* Returns the value of the attribute as a float
	* @throw exception if attr value is not a float
	*/
	public float asFloat()
	{
		return Float.valueOf(getValue2()).floatValue();
	}

	/**
	* Returns true if the value of this attribute is a float
	*/
	public boolean isFloat()
	{
		try
		{
			Float.valueOf(getValue2());
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public Color asColor(Color defaultValue)
	{
		Color value = defaultValue;

		try
		{
			value = asColor();
		}
		catch (Exception e)
		{
			// do nothing, default value is used of the attr value is not a color
		}

		return value;
	}

	/**
	* Returns color value associated with this attribute
	*/
	public Color asColor()
	{
		return ExtraFormat.parseColor(getValue2());
	}

	/**
	* Returns true if the value of this attribute is a color
	*/
	public boolean isColor()
	{
		try
		{
			ExtraFormat.parseColor(getValue2());
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	* Returns the dimension value associated with this attribute
	*/	
	public Dimension asDimension(Dimension defaultValue)
	{
		Dimension value = defaultValue;

		try
		{
			value = asDimension();
		}
		catch (Exception e)
		{
			// do nothing, default value is used of the attr value is not a dimension
		}

		return value;
	}

	public Dimension asDimension()
	{
		return ExtraFormat.parseDimension(getValue2());
	}

	/**
	* Returns true if the value of this attribute is a dimension
	*/
	public boolean isDimension()
	{
		try
		{
			ExtraFormat.parseDimension(getValue2());
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	* Returns either the rectangle value associated with this attribute
	*/
	public Rectangle asRectangle(Rectangle defaultValue)
	{
		Rectangle value = defaultValue;

		try
		{
			value = asRectangle();
		}
		catch (Exception e)
		{
			// do nothing, default value is used of the attr value is not a rectangle
		}

		return value;
	}
	
	public Rectangle asRectangle()
	{
		return ExtraFormat.parseRectangle(getValue2());
	}

	/**
	* Returns true if the value of this attribute is a rectangle
	*/
	public boolean isRectangle()
	{
		try
		{
			ExtraFormat.parseRectangle(getValue2());
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	* Returns the point value associated with this attribute
	*/
	public Point asPoint(Point defaultValue)
	{
		Point value = defaultValue;

		try
		{
			value = asPoint();
		}
		catch (Exception e)
		{
			// do nothing, default value is used of the attr value is not a point
		}

		return value;
	}
	
	/**
	* Returns the point value associated with this attribute
	*/
	public Point asPoint()
	{
		return ExtraFormat.parsePoint(getValue2());
	}

	/**
	* Returns true if the value of this attribute is a point
	*/
	public boolean isPoint()
	{
		try
		{
			ExtraFormat.parsePoint(getValue2());
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	* Returns the Point2D value associated with this attribute
	*/
	public Point2D.Double asPoint2DDouble(Point2D.Double defaultValue)
	{
		Point2D.Double value = defaultValue;

		try
		{
			value = asPoint2DDouble();
		}
		catch (Exception e)
		{
			// do nothing, default value is used of the attr value is not a point
		}

		return value;
	}

	/**
	* Returns the Point2D value associated with this attribute
	*/
	public Point2D.Double asPoint2DDouble()
	{
		return ExtraFormat.parsePoint2DDouble(getValue2());
	}

	/**
	* Returns true if the value of this attribute is a Point2D
	*/
	public boolean isPoint2DDouble()
	{
		try
		{
			ExtraFormat.parsePoint2DDouble(getValue2());
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	* Returns the Point2D value associated with this attribute
	*/
	public Point2D.Float asPoint2DFloat(Point2D.Float defaultValue)
	{
		Point2D.Float value = defaultValue;

		try
		{
			value = asPoint2DFloat();
		}
		catch (Exception e)
		{
			// do nothing, default value is used of the attr value is not a point
		}

		return value;
	}
	
	/**
	* Returns the Point2D value associated with this attribute
	*/
	public Point2D.Float asPoint2DFloat()
	{
		return ExtraFormat.parsePoint2DFloat(getValue2());
	}

	/**
	* Returns true if the value of this attribute is a Point2D
	*/
	public boolean isPoint2DFloat()
	{
		try
		{
			ExtraFormat.parsePoint2DFloat(getValue2());
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	* Returns the Point2D value associated with this attribute
	*/
	public Point2D asPoint2D(Point2D defaultValue)
	{
		Point2D value = defaultValue;

		try
		{
			value = asPoint2D();
		}
		catch (Exception e)
		{
			// do nothing, default value is used of the attr value is not a point
		}

		return value;
	}
	
	/**
	* Returns the Point2D value associated with this attribute
	*/
	public Point2D asPoint2D()
	{
		return ExtraFormat.parsePoint2D(getValue2());
	}

	/**
	* Returns true if the value of this attribute is a Point2D
	*/
	public boolean isPoint2D()
	{
		try
		{
			ExtraFormat.parsePoint2D(getValue2());
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	* Prints the name of the attribute followed by an equal sign followed by
	* the value of the attribute
	*/
	public String toString()
	{
		return getName3() + "=" + getValue2();
	}
}
