/*
 * Reads an asset XML file into one h, s, v float array per item element, in document order. Errors
 * are printed, not thrown, so a possibly empty or partial list comes back.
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

public class HsvXmlReader {
	public static ArrayList<float[]> getHsvFromXml(Context context, String xmlPath)
	{
		ArrayList<float[]>  hsvArrayList = new ArrayList<float[]>();
		InputStream in = null; //读取XML文件 
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance(); 
		DocumentBuilder db = null; 
		 try { 
			 db = dbf.newDocumentBuilder(); 
			 in = context.getResources().getAssets().open(xmlPath); 
			 Document doc = db.parse(in); 
			 Element el = doc.getDocumentElement(); 
			 // Matches item elements at any depth below the root, not only its direct children.
			 NodeList nl = el.getElementsByTagName("item");
			 for(int i = 0; i< nl.getLength(); i++)
			 {
				 Element e = (Element)nl.item(i); 
				 float[] hsv = new float[3];
				 hsv[0] = Float.valueOf(e.getAttribute("h"));
				 hsv[1] = Float.valueOf(e.getAttribute("s"));
				 hsv[2] = Float.valueOf(e.getAttribute("v"));
				 hsvArrayList.add(hsv);
			 }
		}
		 catch (Exception e) { 
			   e.printStackTrace(); 
		  }
		 finally
		 {
			  try { 
			      // When opening the asset failed, in is still null here and the resulting
			      // exception is swallowed.
			      in.close(); 
			  } 
			  catch (Exception e) 
			  { 
			  }
		 }
		 return hsvArrayList;
	}
}
