package com.selbetix.fingpay.utils;

import com.selbetix.fingpay.data.CaptureResponse;
import com.selbetix.fingpay.data.DeviceInfo;
import com.selbetix.fingpay.data.RDServiceInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the XML an RD service app returns: RD_SERVICE_INFO (RDService), DEVICE_INFO (DeviceInfo)
 * and PID_DATA (PidData). Each method returns null when the text is not well-formed XML.
 */
public class SplitXML {

	/**
	 * Fills status and info from the RDService element, and CapturePath and DeviceInfopath from the
	 * paths of its Interface children with id CAPTURE and DEVICEINFO.
	 */
	public RDServiceInfo SplitRDServiceInfo(String xml) {
		try {
			Document doc = parse(xml);
			RDServiceInfo info = new RDServiceInfo();
			// Only the first RDService element is read; with none, status and info stay unset.
			Element rdService = firstElement(doc, "RDService");
			if (rdService != null) {
				// getAttribute gives empty text, never null, for a missing attribute.
				info.status = rdService.getAttribute("status");
				info.info = rdService.getAttribute("info");
			}
			// Interface elements are found anywhere in the document, not only under RDService. A
			// later one with the same id overwrites an earlier path.
			NodeList interfaces = doc.getElementsByTagName("Interface");
			for (int i = 0; i < interfaces.getLength(); i++) {
				// getElementsByTagName returns only elements, so the cast holds.
				Element element = (Element) interfaces.item(i);
				String id = element.getAttribute("id");
				// Ids match ignoring case, so "capture" counts as CAPTURE.
				if (id.equalsIgnoreCase("CAPTURE")) {
					info.CapturePath = element.getAttribute("path");
				} else if (id.equalsIgnoreCase("DEVICEINFO")) {
					info.DeviceInfopath = element.getAttribute("path");
				}
			}
			return info;
		} catch (Exception e) {
			Utils.logE(e.toString());
			return null;
		}
	}

	/**
	 * Fills dpId, rdsId, rdsVer, dc, mi and mc from the DeviceInfo element's attributes.
	 */
	public DeviceInfo SplitDeviceInfo(String xml) {
		try {
			Document doc = parse(xml);
			DeviceInfo deviceInfo = new DeviceInfo();
			Element element = firstElement(doc, "DeviceInfo");
			if (element != null) {
				deviceInfo.setDpId(element.getAttribute("dpId"));
				deviceInfo.setRdsId(element.getAttribute("rdsId"));
				deviceInfo.setRdsVer(element.getAttribute("rdsVer"));
				deviceInfo.setDc(element.getAttribute("dc"));
				deviceInfo.setMi(element.getAttribute("mi"));
				deviceInfo.setMc(element.getAttribute("mc"));
			}
			return deviceInfo;
		} catch (Exception e) {
			Utils.logE(e.toString());
			return null;
		}
	}

	/**
	 * Fills the capture from PidData: the Resp attributes (errCode, errInfo, fCount, fType,
	 * nmPoints, qScore), the DeviceInfo attributes, the Skey text and its ci, the Hmac text, and
	 * the Data text and its type. A failed capture has only Resp, so the rest stay unset.
	 */
	public CaptureResponse SplitCaptureResponse(String xml) {
		try {
			Document doc = parse(xml);
			CaptureResponse response = new CaptureResponse();

			Element resp = firstElement(doc, "Resp");
			if (resp != null) {
				response.setErrCode(resp.getAttribute("errCode"));
				response.setErrInfo(resp.getAttribute("errInfo"));
				response.setfCount(resp.getAttribute("fCount"));
				response.setfType(resp.getAttribute("fType"));
				response.setNmPoints(resp.getAttribute("nmPoints"));
				response.setqScore(resp.getAttribute("qScore"));
			}

			// The first DeviceInfo anywhere in PidData; its attributes are copied onto the capture
			// itself.
			Element deviceInfo = firstElement(doc, "DeviceInfo");
			if (deviceInfo != null) {
				response.setDpID(deviceInfo.getAttribute("dpId"));
				response.setRdsID(deviceInfo.getAttribute("rdsId"));
				response.setRdsVer(deviceInfo.getAttribute("rdsVer"));
				response.setDc(deviceInfo.getAttribute("dc"));
				response.setMi(deviceInfo.getAttribute("mi"));
				response.setMc(deviceInfo.getAttribute("mc"));
			}

			Element skey = firstElement(doc, "Skey");
			if (skey != null) {
				response.setCi(skey.getAttribute("ci"));
				// getTextContent returns all text under the element with surrounding white space
				// kept, so the key is stored untrimmed.
				response.setSessionKey(skey.getTextContent());
			}

			Element hmac = firstElement(doc, "Hmac");
			if (hmac != null) {
				response.setHmac(hmac.getTextContent());
			}

			Element data = firstElement(doc, "Data");
			if (data != null) {
				response.setPidDatatype(data.getAttribute("type"));
				response.setPiddata(data.getTextContent());
			}
			return response;
		} catch (Exception e) {
			Utils.logE(e.toString());
			return null;
		}
	}

	private static Document parse(String xml) throws Exception {
		// The factory is not namespace-aware, so tags are matched by their full name as written. A
		// prefixed tag would not match the plain names used here.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringComments(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		return builder.parse(new InputSource(new StringReader(xml)));
	}

	private static Element firstElement(Document doc, String tagName) {
		NodeList list = doc.getElementsByTagName(tagName);
		// item(0) is the first match in document order, however deeply it is nested.
		return list.getLength() > 0 ? (Element) list.item(0) : null;
	}
}
