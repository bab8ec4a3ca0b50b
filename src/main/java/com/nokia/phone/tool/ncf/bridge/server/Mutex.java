package com.nokia.phone.tool.ncf.bridge.server;

public class Mutex {
	private String lockId;
	private String lockType;
	private Object typeObject;
	public static int instanceCount;
	private int reqParamType = 0;
	
	public Mutex(String id, String type) {
		lockId = id;
		lockType = type;
	}
	
	public void setId(String id) {
		lockId = id;
	}
	
	public String getId() {
		return lockId;
	}
	
	public String getType() {
		return lockType;
	}
		
	public Object getTypeObject () {
		return typeObject;
	}
		
		// for setting the objects used to compare parameters of a registration
	public void setTypeObject(Object object) {
		typeObject = object;
	}
	
	// used to determine which type of param will be compared for registration purposes
	public void setReqParamType(int connectionType) {
		reqParamType = connectionType;
	}
	
	public int getReqParamType() {
		return reqParamType;
	}
	
}
