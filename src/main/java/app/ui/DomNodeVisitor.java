/*
 * Dispatches a single DOM node to one abstract handler chosen by its node type. Subclasses supply
 * the handlers and decide whether to descend into children, since visit itself does not recurse.
 */
package app.ui;

import org.w3c.dom.Node;

public abstract class DomNodeVisitor
{
	public DomNodeVisitor() {
    }
	
	public boolean enabled = true;
	
	public void visit(Node node) {
		// A null node is ignored, so callers can pass a possibly absent child without checking it
		// first.
		if(node == null) {
			return;
        }
		
		short type = node.getNodeType();
		switch(type) {
			case Node.CDATA_SECTION_NODE:
				visitCDATA(node);
				break;
			case Node.COMMENT_NODE:
				visitComment(node);
				break;
			case Node.DOCUMENT_NODE:
				visitDocument(node);
				break;
			case Node.DOCUMENT_TYPE_NODE:
				visitDocumentType(node);
				break;
			case Node.ELEMENT_NODE:
				visitElement(node);
				break;
			case Node.ENTITY_REFERENCE_NODE:
				visitEntityReference(node);
				break;
			case Node.PROCESSING_INSTRUCTION_NODE:
				visitProcessingInstruction(node);
				break;
			case Node.TEXT_NODE:
				visitText(node);
				break;
			default:
				// Attribute, entity, notation and document fragment nodes reach here and are only
				// reported on standard output.
				System.out.println("unhandle type of node: " + type);
				break;
        }
    }
	
	public abstract void visitDocument(Node node);
	
	public abstract void visitDocumentType(Node node);
	
	public abstract void visitElement(Node node);
	
	public abstract void visitEntityReference(Node node);
	
	public abstract void visitCDATA(Node node);
	
	public abstract void visitText(Node node);
	
	public abstract void visitProcessingInstruction(Node node);
	
	public abstract void visitComment(Node node);
}
