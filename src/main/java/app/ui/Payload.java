/*
 * Holds a name and a byte array plus a flag fixed at construction; the two-argument constructor
 * leaves the flag false. clear drops the name and data references but keeps the flag.
 */
package app.ui;

public class Payload {

  private char kind;

  public Payload(String name,
                 byte[] data) {
    this(name, data, false, null);
  }

  private boolean flag;
  
  public Payload(String name, byte[] data,
                 boolean flag,
                 Object object) {
    super();
    this.name = name;
    this.data = data;
    this.flag = flag;
  }
  
  public byte[] getData() {
    return data;
  }

  public String getName() {
    return name;
  }

  public void clear() {
    name = null;
    data = null;
  }

  private String name;
  private byte[] data;

  public boolean isFlag() {
    return flag;
  }
}
