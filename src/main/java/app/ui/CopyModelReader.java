package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
* Reads the vpupdate.xml file that holds the models
* that should be updated along with their update locations.
*
* For example:
* 
* <model>
*   <copymodel to="design/model1.dgn"  from="resources/my-product/model1.dgn"  />
*   <copymodel to="design/model2.dgn"  from="resources/my-product/model2.dgn"  />
*   <copymodel to="design/model3.dgn"  from="resources/my-product/model3.dgn"  />
*</model>
*
*/
public class CopyModelReader {

	/** Name of the file listing the models to update. */
    public static final String FILE_NAME = "vpupdate.xml";
    
    
 	/** tag used in DOM objects to identify the model element which includes the copy models so we know where to start */
	private static final String MODEL_TAG = "model";

	/** tag used in DOM objects to identify each copy model entry for a single model */
	private static final String COPY_MODEL_TAG = "copymodel";

	/** tag used in DOM objects to identify the "from" portion holding the designfile that will provide the new version */
	private static final String FROM_TAG = "from";
	
   	/** tag used in DOM objects to identify the "to" portion holding the designfile that will be updated */
	private static final String TO_TAG = "to";
	
	
	public CopyModelReader() {
	}
	
	/**
	* Reads the vpupdate.xml file in the data view's folder under the given directory
	* and returns one from/to pair for each copymodel entry.
	* Returns null if no entries are specified, if the file is missing
	* or if it can't be read.
	*/
	public static NameValuePair2[] readCopyModels(File configDir, DataView dataView) {
		NameValuePair2[] result = null;
		
		File viewDir = new File(configDir, dataView.getSummary());
		
		File vpupdate = new File(viewDir, FILE_NAME);
		if (vpupdate.exists()) {
			try {
			
				XmlParser parser = new XmlParser();
				XmlDocument doc = parser.loadFromFile(vpupdate);
				DomElement docElement = doc.getRootElement();
				
				// read the model element - that's where the copymodel values are
				DomElement modelTag = docElement.getChildElementNamed(MODEL_TAG, 0);
				
				// store the updates in a Collection
				// so that we can dynamically read the number of models rather than
				// assuming a particular number of models
				Collection copyModels = new ArrayList();
				Iterator iter = modelTag.childElementIterator(COPY_MODEL_TAG);
				
				if (iter != null) {
					while(iter.hasNext()) {
						DomElement copyModelTag = (DomElement)iter.next();

						// The pair is built as (from, to). A missing attribute becomes the value
						// getStringOrEmpty returns rather than failing the read.
						NameValuePair2 cmodel = new NameValuePair2(
							copyModelTag.getStringOrEmpty(FROM_TAG), 
							copyModelTag.getStringOrEmpty(TO_TAG));
							
						copyModels.add(cmodel);
					}
				}
				
				// An empty list gives null rather than a zero-length array, so callers must check
				// for null.
				if (copyModels.size() > 0) {
					result = new NameValuePair2[copyModels.size()];
					copyModels.toArray(result);
				}
								
			} catch(Exception e) {
				ErrorLog.warning("Product File Config can't be read: " + dataView.getDisplayName() + ", " + vpupdate);
			}
		} else {
			ErrorLog.warning("Product File Config not found: " + dataView.getDisplayName() + ", " + vpupdate);
			
			try { 	
				if (vpupdate != null) 
					ErrorLog.debug(vpupdate.getCanonicalPath() + ", " + vpupdate.exists());
			} catch(Exception e) {
				ErrorLog.debug(e);
			}
		}
		
		return result;
	}
}
