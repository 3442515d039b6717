/*
 * A lazily created singleton that loads an input adapter class by name and instantiates it through
 * its no-argument constructor. It returns the HTML that adapter produces for an attribute id, and
 * class loading or instantiation exceptions propagate to the caller.
 */
package com.welvitor.common.components.custquery.helper;

import com.welvitor.common.components.custquery.input.IInput;

public class InputHelper {
	private static InputHelper instance;
	private InputHelper(){
		
	}
	public static InputHelper getInstance(){
		if(instance ==null){
			instance = new InputHelper();
		}
		return instance;
	}
	// instantiates the configured input adapter reflectively and renders its HTML
	@SuppressWarnings("unchecked")
	public String getInputHTML(Integer attributeId, String className) throws ClassNotFoundException, InstantiationException, IllegalAccessException{
		
		Class<IInput> clazz = (Class<IInput>) Class.forName(className);
		IInput input = clazz.newInstance();
		return input.getInputHtml(attributeId);
	}
}
