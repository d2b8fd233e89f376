/*
 * Builds a request packet from prepared parameters, sends it through
 * TransportTool.dealMessageForPDF and returns the reply body. Both overloads compute the same
 * header values. totalLength is 16, plus four times getParamAmount, plus appName.length(), plus
 * getParamCountLength, and paramNum is twice getParamAmount. The server's state code comes back
 * through rv[0], so rv needs at least one element. The second overload also takes a key and
 * decrypts the body.
 */
package cn.veltanix.sign.model;

import cn.veltanix.sign.client.exceptions.SVSConnectException;
import cn.veltanix.sign.client.utils.EncUtils;
import cn.veltanix.sign.client.utils.SaveDataToListUtil;

import com.dovtrust.client.framework.transport.TransportTool;
import com.dovtrust.client.log.LoggerUtil;
import com.dovtrust.client.protocol.SVSClientRecevieMessage;
import com.dovtrust.client.protocol.SVSClientSendMessage;

import java.util.ArrayList;

public class SendMessageBean {
	/**
	 * The body is returned whatever the state code is, so callers must check rv[0] before relying
	 * on it.
	 */
	public byte[] sendMessage(int businessId, SaveDataToListUtil toList,
			ArrayList<byte[]> paramList, String appName, int[] rv)
			throws SVSConnectException {
		// 计算消息总长度，消息头16个字节
		int totalLength = 16 + (4 * toList.getParamAmount())
				+ appName.length() + toList.getParamCountLength();
		// 版本号：1
		int version = 1;
		// 状态码：0
		int stateId = 0;
		// 参数个数
		int paramNum = 2 * toList.getParamAmount();
		// Example: 3 parameters, appName "app" and getParamCountLength 100 give paramNum 6 and
		// totalLength 16+12+3+100 = 131.
		LoggerUtil.client_debug("paramNum is:" + paramNum);
		// 创建消息包
		SVSClientSendMessage clientSendMessage = new SVSClientSendMessage(
				totalLength, version, businessId, stateId, paramNum, paramList);
		// 发送消息包给服务端并获取返回消息包
		SVSClientRecevieMessage receiveMessage = TransportTool
				.dealMessageForPDF(clientSendMessage);
		// Only a null reply becomes an exception here; a nonzero state is reported through rv[0]
		// instead.
		if (receiveMessage == null) {
			throw new SVSConnectException("Establish a connection failure and the service side! ;    \u9519\u8bef\u7801\u4e3a:700005");
		}

		// 获取服务端返回状态码
		rv[0] = receiveMessage.getStateId();
		byte[] resultData = receiveMessage.getParamBody();
		if (rv[0] == 0) {
			LoggerUtil.client_debug("Server Return ResultData length is:"
					+ resultData.length);
		} else {
			LoggerUtil.client_error("Server Return Status is:" + rv[0]);
		}
		// 释放资源
		clientSendMessage = null;
		toList = null;
		paramList = null;
		return resultData;
	}
	
	/**
	 * On state 0 the body is decrypted with key and returned; any other state returns null without
	 * logging.
	 */
	public byte[] sendMessage(int businessId, SaveDataToListUtil toList,
			ArrayList<byte[]> paramList, String appName, byte[] key, int[] rv)
			throws SVSConnectException {
		// 计算消息总长度，消息头16个字节
		int totalLength = 16 + (4 * toList.getParamAmount())
				+ appName.length() + toList.getParamCountLength();
		// 版本号：1
		int version = 1;
		// 状态码：0
		int stateId = 0;
		// 参数个数
		int paramNum = 2 * toList.getParamAmount();
		LoggerUtil.client_debug("paramNum is:" + paramNum);
		// 创建消息包
		SVSClientSendMessage clientSendMessage = new SVSClientSendMessage(
				totalLength, version, businessId, stateId, paramNum, paramList);
		// 发送消息包给服务端并获取返回消息包
		SVSClientRecevieMessage receiveMessage = TransportTool
				.dealMessageForPDF(clientSendMessage);
		if (receiveMessage == null) {
			throw new SVSConnectException("Establish a connection failure and the service side;    \u9519\u8bef\u7801\u4e3a:700005");
		}

		// 获取服务端返回状态码
		rv[0] = receiveMessage.getStateId();
		if (rv[0] == 0) {
			byte[] outData = receiveMessage.getParamBody();
			// 解密服务端返回数据
			byte[] resultData = EncUtils.decrypt(outData,key);
	        if(rv[0] == 0){
	        	LoggerUtil.client_debug("Server Return ResultData length is:" + resultData.length);
	        }
	        else{
	        	LoggerUtil.client_error("Server Return Status is:" + rv[0]);
	        }          
	        //释放资源
	        clientSendMessage = null;
	        toList = null;
	        paramList= null;
			return resultData;
		} else {
			return null;
		}
	}

}
