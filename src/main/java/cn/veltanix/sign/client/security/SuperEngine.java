package cn.veltanix.sign.client.security;

import java.util.Hashtable;

/**
 * 
 * <b>SuperEngine</b>
 * 
 */
public interface SuperEngine
{
    /*
     * 集合中存放 appName-SignService String appName 签署平台名称 SignService 实例
     */
    Hashtable<String, SignService> listApp = new Hashtable<String, SignService>();

    /*
     * 版本号
     */
    String version = "XRD TrustSign Client Version:1.1 build201705011130";
}
