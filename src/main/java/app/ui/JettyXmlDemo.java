/*
 * Reads a fixed XML file, hashes its text with KeyHasher under a literal key, and prints the hash
 * and its length.
 */
package app.ui;

import java.io.File;

public class JettyXmlDemo {
    public static void main(String[] args){
        String hash = KeyHasher.computeHash(XmlParser.parseFile(new File("e:\\temp\\jetty.xml"), true), "fadsfsfads");
        System.out.println(hash == null ? "null" : hash+":"+hash.length());
    }
}
