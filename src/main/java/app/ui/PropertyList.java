/*
 * Runs a ProcessRunner with the command "set" and parses its output into name=value entries,
 * keeping every non-empty line in order as well. Lookups, key listing and toString all read the
 * parsed map, so their order follows HashMap iteration.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class PropertyList
{
  private final static String DEFAULT_SET = "set";
  private HashMap entries;
  private String[] lines;

  public PropertyList()
  {
	ProcessRunner runner = new ProcessRunner(DEFAULT_SET);
	String text = runner.getOutput();

    parse(text);
  }

  public String[] getKeys()
  {
    Vector v = new Vector(this.entries.keySet());

    return (String[])v.toArray(new String[v.size()]);
  }

  public String getValueIgnoreCase(String key)
  {
    String result = null;
    Iterator i = this.entries.entrySet().iterator();

    // A linear scan that returns the first case-insensitive match. If two keys differ only by
    // case, which one wins depends on map order.
    while ((result == null) && (i.hasNext())) {
      Map.Entry entry = (Map.Entry)i.next();

      if (((String)entry.getKey()).compareToIgnoreCase(key) == 0) {
        result = (String)entry.getValue();
      }
    }

    return result;
  }

  private void parse(String props)
  {
    this.entries = new HashMap();
    Vector v = new Vector();
    try
    {
      BufferedReader r = new BufferedReader(new StringReader(props));

      String line = null;

      while (true)
      {
        line = r.readLine();
        if (line == null) {
          break;
        }

        if (line.length() == 0) {
          continue;
        }
        v.add(line);
        int pos = line.indexOf("=");

        // Splits at the first '=', so "A=b=c" gives key A and value "b=c", and "A=" gives an empty
        // value. A line that starts with '=' is kept in lines but not as an entry, and a repeated
        // key keeps its last value.
        if (pos > 0) {
          String key = line.substring(0, pos);
          String value = "";

          if (pos != line.length() - 1) {
            value = line.substring(pos + 1);
          }

          this.entries.put(key, value);
        }
      }
    }
    catch (Throwable ex) {
      // A parse failure is printed, and whatever was read before it is kept.
      ex.printStackTrace();
    }

    this.lines = (String[])v.toArray(new String[v.size()]);
  }

  public String[] getLines()
  {
    return this.lines;
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    Iterator i = this.entries.entrySet().iterator();
    while (i.hasNext()) {
      Map.Entry entry = (Map.Entry)i.next();
      String key = (String)entry.getKey();
      String value = (String)entry.getValue();
      buf.append(key);
      buf.append("=");
      buf.append(value);
      buf.append("\n");
    }

    return buf.toString();
  }
}
