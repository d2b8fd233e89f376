package cn.veltanix.sign.client.constants;

/**
 *  规则盖章服务相关
 */

public class RuleConst extends BaseConst {


    /**规则编号**/
    public static final String RULE_NO= "ruleNo";

}
