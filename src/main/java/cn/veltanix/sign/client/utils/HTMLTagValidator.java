/*
 * Tells whether byte content holds a line that is exactly one HTML-like tag. checkHtmlByByte
 * decodes the bytes with the platform charset and prints each line as it reads it. It stops at the
 * first line that validate matches in full, and quoted attribute values inside a tag may contain
 * '>'.
 */
package cn.veltanix.sign.client.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HTMLTagValidator {
	/**
	 * This works despite the textual order because HTML_TAG_PATTERN is a compile-time constant,
	 * inlined before the static initializer runs.
	 */
	private static Pattern pattern = Pattern.compile(HTMLTagValidator.HTML_TAG_PATTERN);
    private static final String HTML_TAG_PATTERN = "<(\"[^\"]*\"|'[^']*'|[^'\">])*>";
 
    /**
    * 校验html标签，成功返回true，失败返回false
    *  
    * @param html
    * @return boolean
    */
    public static boolean validate(final String html){
           Matcher matcher = pattern.matcher(html);
           // matches() needs the whole line to be a tag: "<b>" passes, but "a <b>" and "<b>x</b>"
           // do not.
           return matcher.matches();
    }
    
    public static boolean checkHtmlByByte(byte[] byt){
    	String s = null;
        boolean flag = false;
        BufferedReader reader = null;
        try{
      	  reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(byt)));
          while((s = reader.readLine())!=null){
      	  System.out.println(s);
      	  if(validate(s)){
      		  flag = true;
      		  break;
      	  }
      	  }
        }catch(Exception e){
      	 e.printStackTrace();
        }finally{
      	 try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
      	 
        }
		return flag;
    }
}
