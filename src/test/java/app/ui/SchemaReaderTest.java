/*
 * Reads XSD text with SchemaReader and walks the tree it builds. The schema node lists the
 * top-level elements. A complex element gives access to its attributes and to the elements of its
 * sequence. A simple element gives its restriction's base, bounds and enumerations. The second
 * test replaces an element's documentation text.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SchemaReaderTest {
    /**
     * Two top-level elements. order is optional and complex, with a repeating item sequence and a
     * required id attribute. size is an integer restricted to 1..10, with enumerations 2 and 4.
     */
    private static final String XSD = "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
        + "<xsd:element name=\"order\" minOccurs=\"0\"><xsd:complexType><xsd:sequence>"
        + "<xsd:element name=\"item\" type=\"xsd:string\" maxOccurs=\"unbounded\"/></xsd:sequence>"
        + "<xsd:attribute name=\"id\" type=\"xsd:ID\" use=\"required\"/></xsd:complexType></xsd:element>"
        + "<xsd:element name=\"size\"><xsd:simpleType><xsd:restriction base=\"xsd:integer\">"
        + "<xsd:minInclusive value=\"1\"/><xsd:maxInclusive value=\"10\"/>"
        + "<xsd:enumeration value=\"2\"/><xsd:enumeration value=\"4\"/></xsd:restriction></xsd:simpleType>"
        + "</xsd:element></xsd:schema>";

    @Test
    public void readsElementsAttributesAndFacets() {
        SchemaReader reader = new SchemaReader();
        // The schema node is reached through getParent on the value that readString returns.
        XmlSchemaNode schema = reader.readString(XSD).getParent();
        // The prefix is kept with its trailing colon.
        assertEquals("xsd:", reader.getPrefix());
        assertEquals(2, schema.size());

        SchemaElement order = schema.getItemByName("order");
        assertEquals(0, order.getMinOccurs());
        assertTrue(order.isComplexContent());
        ComplexTypeWrapper type = order.getComplexContent();
        SchemaAttribute id = type.getAttributeAt(0);
        assertEquals("id", id.getName());
        assertTrue(id.isRequired());
        SchemaElement item = type.findSimpleContent().getItemAt(0);
        assertEquals("item", item.getName());
        // A maxOccurs of unbounded is read as -1.
        assertEquals(-1, item.getMaxOccurs());

        SchemaElement size = schema.getItemAt(1);
        assertTrue(size.isSimpleContent());
        // For this simple type, findSequence returns the restriction.
        Restriction restriction = size.getSimpleContent().findSequence();
        assertEquals("xsd:integer", restriction.getBase());
        assertEquals("1", restriction.getMinInclusiveAt().getValue());
        assertEquals("10", restriction.getMaxInclusiveAt().getValue());
        // The two enumerations count as simple types, and index 1 is the second one, 4.
        assertEquals(2, restriction.simpleTypeCount());
        assertEquals("4", restriction.getSimpleTypeAt(1).getValue());
    }

    /** Setting the documentation of an element replaces the text it had. */
    @Test
    public void setContentReplacesTheDocumentationText() {
        XmlSchemaNode schema = new SchemaReader().readString("<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
            + "<xsd:element name=\"x\"><xsd:annotation><xsd:documentation>Old</xsd:documentation>"
            + "</xsd:annotation></xsd:element></xsd:schema>").getParent();
        // Reached through the element's child element and then its first secondary entry.
        DocumentationAttribute documentation = schema.getItemAt(0).getChildElement().getSecondaryAt(0);
        assertEquals("Old", documentation.getContent());
        documentation.setContent("New");
        assertEquals("New", documentation.getContent());
    }
}
