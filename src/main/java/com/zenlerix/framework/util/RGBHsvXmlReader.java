/*
 * Parses an asset XML file into one float array per item element holding its R, G and B
 * attributes, in document order. Any error is printed and the list built so far is returned.
 */
package com.zenlerix.framework.util;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RGBHsvXmlReader {
	public static ArrayList<float[]> getRGBFromXml(Context context, String xmlPath)
	{
		ArrayList<float[]>  rgbArrayList = new ArrayList<float[]>();
		InputStream in = null; //读取XML文件 
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance(); 
		DocumentBuilder db = null; 
		 try { 
			 db = dbf.newDocumentBuilder(); 
			 in = context.getResources().getAssets().open(xmlPath); 
			 Document doc = db.parse(in); 
			 Element el = doc.getDocumentElement(); 
			 NodeList nl = el.getElementsByTagName("item");
			 for(int i = 0; i< nl.getLength(); i++)
			 {
				 Element e = (Element)nl.item(i); 
				 float[] rgb = new float[3];
				 // Attribute names are case-sensitive, so only uppercase R, G and B are read.
				 rgb[0] = Float.valueOf(e.getAttribute("R"));
				 rgb[1] = Float.valueOf(e.getAttribute("G"));
				 rgb[2] = Float.valueOf(e.getAttribute("B"));
				 rgbArrayList.add(rgb);
			 }
		}
		 catch (Exception e) { 
			   e.printStackTrace(); 
		  }
		 finally
		 {
			  try { 
			      // If the asset never opened, in is null and the exception from this call is
			      // ignored.
			      in.close(); 
			  } 
			  catch (Exception e) 
			  { 
			  }
		 }
		 return rgbArrayList;
	}
}
