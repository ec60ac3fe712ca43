/*
 * Converts colors, dimensions, rectangles and points to and from a short text form: a type tag, a
 * colon, then comma-separated numbers. The format methods write the tag and values in a fixed
 * order and return null for null input. The parse methods run the private constructor to split the
 * string into a tag and parts, then check the tag and part count before building the AWT object.
 * Any failure while parsing makes a parse method return null instead of throwing, whether from a
 * null or malformed string, an unknown tag, a wrong count or a bad number.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.StringTokenizer;
import java.util.Vector;

public class ExtraFormat {

    /**
     * Alpha is always included, so new Color(10,20,30) becomes Cr:10,20,30,255.
     */
    public static String formatColor(Color value) {
        StringBuffer buf = null;
        if (value != null) {
            buf = new StringBuffer("Cr");
            buf.append(":");
            buf.append(value.getRed());
            buf.append(",");
            buf.append(value.getGreen());
            buf.append(",");
            buf.append(value.getBlue());
            buf.append(",");
            buf.append(value.getAlpha());
        }
        return buf != null ? buf.toString() :null;
    }

    /**
     * Values are written as doubles, so 640 by 480 becomes Dm:640.0,480.0.
     */
    public static String formatDimension(Dimension2D value) {
        StringBuffer buf = null;
        if (value != null) {
            buf = new StringBuffer("Dm");
            buf.append(":");
            buf.append(value.getWidth());
            buf.append(",");
            buf.append(value.getHeight());
        }
        return buf != null ? buf.toString() :null;
    }

    public static String formatRectangle(Rectangle2D value) {
        StringBuffer buf = null;
        if (value != null) {
            buf = new StringBuffer("Re");
            buf.append(":");
            buf.append(value.getX());
            buf.append(",");
            buf.append(value.getY());
            buf.append(",");
            buf.append(value.getWidth());
            buf.append(",");
            buf.append(value.getHeight());
        }
        return buf != null ? buf.toString() :null;
    }

    public static String formatPoint(Point2D value) {
        StringBuffer buf = null;
        if (value != null) {
            buf = new StringBuffer("Pt");
            buf.append(":");
            buf.append(value.getX());
            buf.append(",");
            buf.append(value.getY());
        }
        return buf != null ? buf.toString() :null;
    }

    /**
     * Exactly four integer parts are required. A decimal part throws NumberFormatException, and
     * Color rejects a component outside 0 to 255; both end as null. For example, Cr:255,0,0,128
     * parses, but Cr:255,0,0 gives null.
     */
    private static Color tryParseColor(String str) {
        Color ret = null;
        try {
            ExtraFormat parts = new ExtraFormat(str);
            String v[] = parts.parts;
            if ("Cr".equals(parts.type) && v.length == 4) {
                int r = new Integer(v[0]).intValue();
                int g = new Integer(v[1]).intValue();
                int b = new Integer(v[2]).intValue();
                int a = new Integer(v[3]).intValue();
                ret = new Color(r,g,b,a);
            }
        } catch (Throwable t) {}
        return ret;
    }

    /**
     * Dimension.setSize with doubles rounds up, so Dm:2.5,3.0 gives a 3 by 3 Dimension.
     */
    private static Dimension tryParseDimension(String str) {
        Dimension ret = null;
        try {
            ExtraFormat parts = new ExtraFormat(str);
            String v[] = parts.parts;
            if ("Dm".equals(parts.type) && v.length == 2) {
                double w = new Double(v[0]).doubleValue();
                double h = new Double(v[1]).doubleValue();
                ret = new Dimension();
                ret.setSize( w, h );
            }
        } catch (Throwable t) {}
        return ret;
    }

    /**
     * Rectangle.setRect takes the integer bounds enclosing the doubles, so Re:0.5,0.5,1.0,1.0
     * gives x 0, y 0, width 2 and height 2.
     */
    private static Rectangle tryParseRectangle(String str) {
        Rectangle ret = null;
        try {
            ExtraFormat parts = new ExtraFormat(str);
            String v[] = parts.parts;
            if ("Re".equals(parts.type) && v.length == 4) {
                double x = new Double(v[0]).doubleValue();
                double y = new Double(v[1]).doubleValue();
                double w = new Double(v[2]).doubleValue();
                double h = new Double(v[3]).doubleValue();
                ret = new Rectangle();
                ret.setRect( x, y, w, h );
            }
        } catch (Throwable t) {}
        return ret;
    }

    /**
     * Point.setLocation rounds to the nearest integer, so Pt:1.5,2.4 gives (2,2).
     */
    private static Point tryParsePoint(String str) {
        Point ret = null;
        try {
            ExtraFormat parts = new ExtraFormat(str);
            String v[] = parts.parts;
            if ("Pt".equals(parts.type) && v.length == 2) {
                double x = new Double(v[0]).doubleValue();
                double y = new Double(v[1]).doubleValue();
                ret = new Point();
                ret.setLocation( x, y );
            }
        } catch (Throwable t) {}
        return ret;
    }

    private static Point2D.Double tryParsePoint2DDouble(String str) {
        Point2D.Double ret = null;
        try {
            ExtraFormat parts = new ExtraFormat(str);
            String v[] = parts.parts;
            if ("Pt".equals(parts.type) && v.length == 2) {
                double x = new Double(v[0]).doubleValue();
                double y = new Double(v[1]).doubleValue();
                ret = new Point2D.Double();
                ret.setLocation( x, y );
            }
        } catch (Throwable t) {}
        return ret;
    }

    /**
     * Values are parsed as doubles and narrowed to float by setLocation, so precision beyond float
     * is lost.
     */
    private static Point2D.Float tryParsePoint2DFloat(String str) {
        Point2D.Float ret = null;
        try {
            ExtraFormat parts = new ExtraFormat(str);
            String v[] = parts.parts;
            if ("Pt".equals(parts.type) && v.length == 2) {
                double x = new Double(v[0]).doubleValue();
                double y = new Double(v[1]).doubleValue();
                ret = new Point2D.Float();
                ret.setLocation( x, y );
            }
        } catch (Throwable t) {}
        return ret;
    }

    /**
     * Always builds a Point2D.Double.
     */
    private static Point2D tryParsePoint2D(String str) {
        return tryParsePoint2DDouble(str);
    }

    /**
     * type is the text before the first colon, and parts are the comma-separated pieces after it.
     */
    private final String type;
    private final String[] parts;

    /**
     * Throws when there is no colon or the tag would be empty; only the first colon splits.
     * StringTokenizer skips empty tokens, so Cr:1,,2,3,4 yields four parts and is accepted, while
     * Pt: yields none and fails the count check.
     */
    private ExtraFormat(String str) {
        int pos = str.indexOf(":");
        if (pos <= 0)
            throw new RuntimeException("Unsupported extra format string");
        type = str.substring(0,pos);

        Vector items = new Vector();
        String s = str.substring(pos+1);
        StringTokenizer tk = new StringTokenizer( s, "," );
        while (tk.hasMoreTokens()) {
            items.add( tk.nextToken() );
        }

        parts = (String[]) items.toArray(new String[ items.size() ]);
    }

    public static Color parseColor(String str) {
        return tryParseColor(str);
    }

    public static Dimension parseDimension(String str) {
        return tryParseDimension(str);
    }

    public static Rectangle parseRectangle(String str) {
        return tryParseRectangle(str);
    }

    public static Point parsePoint(String str) {
        return tryParsePoint(str);
    }

    public static Point2D.Double parsePoint2DDouble(String str) {
        return tryParsePoint2DDouble(str);
    }

    public static Point2D.Float parsePoint2DFloat(String str) {
        return tryParsePoint2DFloat(str);
    }

    public static Point2D parsePoint2D(String str) {
        return tryParsePoint2D(str);
    }
}
