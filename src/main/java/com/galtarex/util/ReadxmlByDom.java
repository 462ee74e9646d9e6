/*
 * Parses a predictions XML string with DOM into one map per prediction element, holding its
 * attributes plus the concatenated text and the character ranges of nested elements.
 * readListStringXmlOut builds on readStringXmlOut and moves the period serial out of every map
 * into a leading header map. Empty or unparsable input yields no predictions instead of an
 * exception.
 */
package com.galtarex.util;

import android.text.TextUtils;
import android.util.Log;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 用 DOM 解析服务器的预测内容:
 * &lt;predictions&gt;&lt;prediction predictionTypeId="" title="" titleTrue="" jjzj="" contentType="" serial=""
 * virtual_buy_count=""&gt;预测内容&lt;/prediction&gt;...&lt;/predictions&gt;
 * 每个 prediction 得到一个 Map: 它的属性, string(内容), stringStyleList(内容里子元素所占的 "start,end"),
 * 有 jjzj 时还有 color(颜色资源 id, 中奖为红色)。
 */
public class ReadxmlByDom {

	/** 每个预测一项 */
	public static List<Map> readStringXmlOut(String xml) {
		List<Map> list = new ArrayList<Map>();
		NodeList predictions = parse(xml);
		for (int i = 0; predictions != null && i < predictions.getLength(); i++) {
			list.add(readPrediction((Element) predictions.item(i)));
		}
		return list;
	}

	/** 第一项是期号 serial (没有预测时还有 un_prediction), 其后每个预测一项(不带 serial) */
	public static List<Map> readListStringXmlOut(String xml) {
		List<Map> list = readStringXmlOut(xml);
		Map serial = new HashMap();
		// The serial comes from the first prediction only, and a first prediction without a serial
		// attribute stores null; empty input gives a header with serial "" and un_prediction "1".
		serial.put("serial", list.isEmpty() ? "" : list.get(0).get("serial"));
		if (list.isEmpty()) {
			serial.put("un_prediction", "1");
		}
		for (Map prediction : list) {
			prediction.remove("serial");
		}
		list.add(0, serial);
		return list;
	}

	private static NodeList parse(String xml) {
		if (TextUtils.isEmpty(xml)) {
			return null;
		}
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
			// Finds prediction elements at any depth under the root, in document order.
			return root.getElementsByTagName("prediction");
		} catch (Exception e) {
			Log.e("ReadxmlByDom", "parse " + xml, e);
			return null;
		}
	}

	private static Map readPrediction(Element prediction) {
		Map map = new HashMap();
		NamedNodeMap attributes = prediction.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			map.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		StringBuilder string = new StringBuilder();
		List<String> stringStyleList = new ArrayList<String>();
		NodeList children = prediction.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			int start = string.length();
			// Each child's text is appended, and element children also record their range as
			// start,end, so <prediction>ab<b>cd</b>e</prediction> gives the string abcde and one
			// range, 2,4.
			string.append(child.getTextContent());
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				stringStyleList.add(start + "," + string.length());
			}
		}
		map.put("string", string.toString());
		map.put("stringStyleList", stringStyleList);
		if (map.containsKey("jjzj")) {
			map.put("color", "1".equals(map.get("titleTrue")) ? android.R.color.holo_red_dark : android.R.color.darker_gray);
		}
		return map;
	}
}
