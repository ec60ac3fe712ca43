package app.ui;

import java.util.Properties;

/**
 * Reads, writes and removes the edition of a product context held in a Properties object.
 */
public interface PropertyCodec
  {
    public String getEdition(ProductContext context,
                           Properties properties);

    public void putEdition(ProductContext context, Properties properties);

    public void removeEdition(ProductContext context, Properties properties);
  }
