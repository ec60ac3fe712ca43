/*
 * Declares a handler, identified by an id, that receives a Callback2 and can store one as its
 * item.
 */
package app.ui;

public interface Callback {

	void handle(Callback2 cb);

	String getId();

	void setItem(Callback2 item);

	Callback2 getItem();
	
}
