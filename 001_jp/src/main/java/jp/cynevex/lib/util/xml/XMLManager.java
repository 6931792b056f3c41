/*
 * Loads an XML source from an AbstFile, an InputStream or a file path into an ObjectFolder tree
 * through XMLReader, and keeps the result for getTree. Each load replaces the stored tree. A
 * failed load therefore leaves getTree returning null, not an earlier tree.
 */
package jp.cynevex.lib.util.xml;

import java.io.IOException;
import java.io.InputStream;

import jp.cynevex.lib.io.AbstFile;
import jp.cynevex.lib.util.tree.ObjectFolder;

public class XMLManager {
	
	/**
	 * Tree from the most recent load. It is null before any load, and after a load that failed or
	 * found no elements.
	 */
	private ObjectFolder mObjFolder;
	//--------------------------------------------------------------------
	//
	//--------------------------------------------------------------------
	final static public String[] ENC_64_CHARS = {"<", ">", "\""};
	/**
	 * XMLReader decodes an attribute value as Base64 only when the value starts with this marker
	 * and also contains BASE64_TAG_END; only the text between the two markers is decoded.
	 */
	final static public String BASE64_TAG_BRGIN = "__BEGIN_BASE64ENCODED__";
	final static public String BASE64_TAG_END = "__END_BASE64ENCODED__";
	//--------------------------------------------------------------------
	//
	//--------------------------------------------------------------------
	public XMLManager() {}
	//--------------------------------------------------------------------
	//
	//--------------------------------------------------------------------
	public boolean load(AbstFile in) {		
		XMLReader xml = new XMLReader(in);
		try {
			// An IOException while reading becomes a false return and is not rethrown.
			mObjFolder = xml.read();
		} catch (IOException e) { mObjFolder = null; }
		
		return (mObjFolder != null);
	}
	//-------------------------------------------------------------------
	//
	//-------------------------------------------------------------------
	public boolean load(AbstFile in, String encode) {
		XMLReader xml = new XMLReader(in);
		try {
			mObjFolder = xml.read(encode);
		} catch (IOException e) { mObjFolder = null; }
		
		return (mObjFolder != null);
	}
	//--------------------------------------------------------------------
	//
	//--------------------------------------------------------------------
	public boolean load(InputStream in) {
		XMLReader xml = new XMLReader(in);
		try {
			mObjFolder = xml.read();
		} catch (IOException e) { mObjFolder = null; }

		return (mObjFolder != null);
	}
	//--------------------------------------------------------------------
	//  
	//--------------------------------------------------------------------
	public boolean load(String file) {
		// For a missing file, the XMLReader constructor throws a RuntimeException, which this
		// method does not catch.
		XMLReader xml = new XMLReader(file);
		try {
			mObjFolder = xml.read();
		} catch (IOException e) { mObjFolder = null; }
		
		return (mObjFolder != null);
	}
	//--------------------------------------------------------------------
	//  
	//--------------------------------------------------------------------
	public ObjectFolder getTree() {
		return mObjFolder;
	}
}
