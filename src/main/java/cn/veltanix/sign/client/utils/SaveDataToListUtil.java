/*
 * Serializes parameters into a list supplied by the caller, appending each value's converted
 * length followed by its bytes. It also keeps running totals of data bytes and of parameter count.
 * Supporting helpers convert common value types to bytes, merge two byte arrays and convert
 * between int arrays and big-endian byte arrays.
 */
package cn.veltanix.sign.client.utils;

import com.dovtrust.client.utils.ArrayByteUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SaveDataToListUtil {

	/**
	 * The list belongs to the caller; each setParamLengthAndByteByObject call appends two entries
	 * to it.
	 */
	private ArrayList paramList = null;
	private int countLength = 0;//参数的总长度
	private int paramAmount = 0;//参数的个数
	
	public SaveDataToListUtil(ArrayList paramList){
		this.paramList = paramList;
	}

	
	/**
	 * 将参数转换成byte，同时设置参数长度和数据数组到paramList里面
	 * @param inputData
	 * @throws UnsupportedEncodingException 
	 */
	public void setParamLengthAndByteByObject(Object inputData) throws UnsupportedEncodingException{
		// Null or unsupported types make convertObjectToByte return null, and temp.length then
		// throws NullPointerException.
		byte[] temp = convertObjectToByte(inputData);
		paramList.add(convertObjectToByte(new Integer(temp.length)));
		paramList.add(temp);
		// countLength sums only the data bytes, not the length entries.
		countLength += temp.length;
		paramAmount++;
	}
	
	/**
	 * 将int，string,int[] 等转换为byte数组
	 * @param param
	 * @return
	 */
	public byte[] convertObjectToByte(Object param) throws UnsupportedEncodingException{
		byte[] returns = null;
		if (param instanceof Integer){
			int value = ((Integer)param).intValue();
			return ArrayByteUtil.intToByte(value);
		}
		if (param instanceof String){
			String s = (String) param;
			// Strings use UTF-8, while Double, Float and Long use their decimal text in the
			// platform charset; 1.5 becomes the 3 bytes of "1.5".
			return s.getBytes("utf-8");
		}
		if (param instanceof Double){
			return String.valueOf(param).getBytes();
		}
		if (param instanceof Float){
			return String.valueOf(param).getBytes();
		}
		if (param instanceof Long){
			return String.valueOf(param).getBytes();
		}
		if (param instanceof Boolean){
			boolean b = ((Boolean)param).booleanValue();
			return ArrayByteUtil.booleanToByte(b);
		}
		if (param instanceof byte[]){
			// The array is returned as is, so the list holds the caller's array itself.
			return (byte[]) param;
		}
		if (param instanceof int[]){
			System.out.println("convertObjectToByte paramType is \ufffd\ufffd int[]");
			returns = itob((int[])param);
			System.out.println("convertObjectToByte returns is \ufffd\ufffd"+returns);
			return returns;
		}
		return returns;
	}




	
	/**
	 * 合并2个byte数组
	 * @param source1
	 * @param source2
	 * @return
	 */
	public byte[] mergeByteArray(byte[] source1, byte[] source2) {
		// Either null gives null; empty arrays are fine.
		if (null == source1 || null == source2) {
			return null;
		}

		byte[] result = new byte[source1.length + source2.length];
		System.arraycopy(source1, 0, result, 0, source1.length);
		System.arraycopy(source2, 0, result, source1.length, source2.length);

		return result;
	}
	
	public int getParamCountLength() {
		return countLength;
	}


	public int getParamAmount() {
		return paramAmount;
	}
	
	
	/**
	 * 将int[]类型元素组合的数据转换成byte[]类型元素组合的数据
	 * @param intarr
	 * @return
	 */
	public static byte[] itob(int [] intarr){
	      int bytelength=intarr.length*4;
	      byte [] bt=new byte[bytelength];
	      int curint=0;
	      // k moves 4 per element (k++ plus k+3), so {1, -1} becomes 00 00 00 01 FF FF FF FF.
	      for(int j=0,k=0;j<intarr.length;j++,k++){
	    	  curint=intarr[j];
	    	  bt[k]=(byte)((curint>>24)&0xff);
	    	  bt[k+1]=(byte)((curint>>16)&0xff);
	    	  bt[k+2]=(byte)((curint>>8)&0xff);
	    	  bt[k+3]=(byte)((curint>>0)&0xff);
	    	  k=k+3;
	      }
	      
	      return bt;
	}

	/**
	 * 将byte[]类型元素组合的数据转换成int[]类型元素组合的数据
	 * @param btarr
	 * @return
	 */
	public static int [] btoi(byte[] btarr){
		
		// Only whole 4-byte groups convert back; any other length returns null.
		if(btarr.length%4!=0){
			return null;
		}
		
		
		int [] intarr=new int[btarr.length/4];
		
		for(int j=0,k=0;j<intarr.length;j++,k++){
			  
			 int b1 = btarr[k];
			 int b2 = btarr[k+1];
			 int b3 = btarr[k+2];
			 int b4 = btarr[k+3];
			 // Adding 256 turns signed bytes into the range 0 to 255, so the shifts below do not
			 // sign-extend. FF FF FF FF still yields -1, which reverses itob.
			 if(b1<0){
				 b1+=256;
			 }
			 if(b2<0){
				 b2+=256;
			 }
			 if(b3<0){
				 b3+=256;
			 }
			 if(b4<0){
				 b4+=256;
			 }
		     intarr[j]=(b1<<24)+(b2<<16)+(b3<<8)+(b4<<0);
	    	  k=k+3;
	      }
		
		
		 return intarr;
	}





	
	
	
	
	
}
