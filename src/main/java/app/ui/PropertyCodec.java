package app.ui;

import java.util.Properties;

/**
 * Loads, stores and describes settings held in a Properties object for a product context.
 */
public interface PropertyCodec
  {
    public void load(ProductContext context, Properties properties);

    public void store(ProductContext context, Properties properties);

    public String describe(ProductContext context,
                           Properties properties);
  }
