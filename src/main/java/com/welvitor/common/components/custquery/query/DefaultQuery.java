package com.welvitor.common.components.custquery.query;

/**
 * 根据一个查询类的名称来取到某个类中的一个方法，
 * 这个方法必须是公用的，必须有一个返回值，
 * 这个返回值是这个查询输入要显示的html的字符串 如
 * 要显示一个select,就应该拼成: <select name = "a"> <option value = "1" />
 * 这样的东西，显示出来的样式就应该是一个select 要显示一个input oftype = text, 就应该拼成:
 * <input type = text name="a"> 显示出来就应该是个输入框 这个字符串可以根据自己的情况在开发者中传人适当的参数。
 */
public class DefaultQuery implements QueryInterface {

	public String getControlHtml() {
		return "<input type=\"text\" name=\"obj_text_value\">";
	}

}
