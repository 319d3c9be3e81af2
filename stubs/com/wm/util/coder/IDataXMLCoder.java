package com.wm.util.coder;

import com.wm.data.IData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the integration server's pipeline file coder. It reads and writes the pipeline-file
 * format: an IDataXMLCoder root holding one record, whose entries are value, record, array and
 * null elements named by their name attribute.
 */
public class IDataXMLCoder {

	public IData decode(InputStream stream) throws IOException {
		Element root;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream)
				.getDocumentElement();
		} catch (Exception e) {
			throw new IOException(e);
		}
		if (!"IDataXMLCoder".equals(root.getNodeName())) {
			throw new IOException("Unknown root element " + root.getNodeName());
		}
		Element[] records = childElements(root);
		if (records.length != 1 || !"record".equals(records[0].getNodeName())) {
			throw new IOException("The root must hold one record");
		}
		return decodeRecord(records[0]);
	}

	public void encode(OutputStream out, IData idata) throws IOException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("IDataXMLCoder");
			root.setAttribute("version", "1.0");
			doc.appendChild(root);
			root.appendChild(encodeEntry(doc, "record", null, idata));

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(out));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private IData decodeRecord(Element record) throws IOException {
		IData result = new IData();
		Element[] entries = childElements(record);
		for (int i = 0; i < entries.length; i++) {
			result.put(entries[i].getAttribute("name"), decodeEntry(entries[i]));
		}
		return result;
	}

	private Object decodeEntry(Element entry) throws IOException {
		String kind = entry.getNodeName();
		if ("value".equals(kind)) {
			return entry.getTextContent();
		}
		if ("record".equals(kind)) {
			return decodeRecord(entry);
		}
		if ("null".equals(kind)) {
			return null;
		}
		if ("array".equals(kind)) {
			Element[] items = childElements(entry);
			Object[] array = "record".equals(entry.getAttribute("type"))
				? new IData[items.length] : new String[items.length];
			for (int i = 0; i < items.length; i++) {
				array[i] = decodeEntry(items[i]);
			}
			return array;
		}
		throw new IOException("Unknown element " + kind);
	}

	private Element encodeEntry(Document doc, String kind, String name, Object value) {
		if (value == null) {
			kind = "null";
		} else if (value instanceof IData) {
			kind = "record";
		} else if (value instanceof Object[]) {
			kind = "array";
		}
		Element element = doc.createElement(kind);
		if (name != null) {
			element.setAttribute("name", name);
		}
		if (value instanceof IData) {
			Iterator entries = ((IData) value).entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry entry = (Map.Entry) entries.next();
				element.appendChild(encodeEntry(doc, "value", (String) entry.getKey(), entry.getValue()));
			}
		} else if (value instanceof Object[]) {
			element.setAttribute("type", value instanceof IData[] ? "record" : "value");
			// The depth is always written as 1, whereas the server's coder writes 2 for a
			// two-level array such as a String table.
			element.setAttribute("depth", "1");
			Object[] items = (Object[]) value;
			for (int i = 0; i < items.length; i++) {
				element.appendChild(encodeEntry(doc, "value", null, items[i]));
			}
		} else if (value != null) {
			// Any other object, such as an Integer, is written here as a value element holding its
			// toString text, so decode gives it back as a String; the server's coder writes such
			// types with elements of their own.
			element.setTextContent(value.toString());
		}
		return element;
	}

	private static Element[] childElements(Element parent) {
		ArrayList result = new ArrayList();
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				result.add(children.item(i));
			}
		}
		return (Element[]) result.toArray(new Element[result.size()]);
	}
}
