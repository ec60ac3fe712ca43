/*
 * Fills an XmlDocument with a random element tree: one root element whose depth limit is drawn at
 * random, with 0 to 9 random attributes on every element. Each element above that depth gets 3 to
 * 7 random children. main writes one such tree to dummy.xml in the working directory.
 */
package app.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class RandomXmlGenerator {
  /* Parameters */
  private static final int MIN_CHILDREN = 3;
  private static final int MAX_NAME_LENGTH = 5;
  private static final int MIN_DEPTH = 0;
  private static final int MAX_ATTRIBUTES = 10;
  private static final int MAX_CHILDREN = 5;
  private static final int MAX_VALUE_LENGTH = 10;
  
  /**
   * Random Generator
   */
  private static final Random random = new Random();  
  
  private static char randomLetter() {//Keep it obvious a=97, z=122
    // Each letter is drawn from 26 offsets, and a coin flip adds the offset to 'A' or 'a', so
    // cases are mixed evenly.
    int r = random.nextInt(26);
    if (random.nextBoolean()) {
      return (char)(r + 'A');
    } else {
      return (char)(r + 'a');
    }
  }
  
  public static String randomString(final int length) {
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < length; i++) {
      result.append(randomLetter());
    }
    return result.toString();
  }  
  
  private String randomName() {
    // Length falls in 5..14, because nextInt(10) gives 0..9 and 5 is added.
    int length = random.nextInt(MAX_VALUE_LENGTH) + MAX_NAME_LENGTH;
    return randomString(length);
  }  

  public RandomXmlGenerator(XmlDocument xmlDocument) {
    // Depth is 1..5. With depth 1 the root gets 3 to 7 children, and those get none.
    int depth = random.nextInt(5) + 1;
  
    DomElement random = xmlDocument.addElement(randomName());
    populateTree(random, 0, depth);
  }
  
  private void populateTree(DomElement element, int numOfIncreases,int depth) {
    // nextInt(10) plus 0, so each element gets 0..9 attributes.
    int attributeCount = random.nextInt(MAX_ATTRIBUTES) + MIN_DEPTH;
    for (int i = 0; i < attributeCount; i++) {
      element.setString(randomName(), randomName());
    }
    
    if (numOfIncreases < depth) {
      // 3..7 children for each element below the depth limit.
      int count = random.nextInt(MAX_CHILDREN) + MIN_CHILDREN;
      for (int i = 0; i < count; i++) {
        populateTree(element.appendChildElement(randomName()), numOfIncreases + 1, depth);
      }
    }
  }  
  
  public static void main(String[] args) {
    try {
      XmlParser xmlParser = new XmlParser();
      XmlDocument xmlDocument = xmlParser.createEmptyDocument2();
      new RandomXmlGenerator(xmlDocument);
      String xmlText = xmlParser.toXmlString();
      
      File testFile = new File("dummy.xml");
      FileOutputStream stream = new FileOutputStream(testFile);
      
      // getBytes uses the platform default charset.
      stream.write(xmlText.getBytes());
      stream.flush();
      stream.close();
      xmlParser.close();
   } catch (Throwable ex) {
     ex.printStackTrace();
   }    
  }  
}
