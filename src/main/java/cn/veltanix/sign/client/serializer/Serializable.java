package cn.veltanix.sign.client.serializer;

public   interface  Serializable{
	public byte[] serialize();
	public void unserialize(byte[] in);
}
