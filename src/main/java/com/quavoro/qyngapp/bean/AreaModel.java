/*
 * Serializable record for one area entry: code, name, full name and parent code, plus creator,
 * creation time and delete-flag strings. The fields are public and are also reachable through
 * plain getters and setters, which read and write those same fields.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

//地区管理的model
public class AreaModel implements Serializable
{
	/**
	 * Returns serialVersionUID as a decimal string, e.g. "5752883746893859152".
	 */
	public static String getSerialversionuid()
	{
		return serialVersionUID + "";
	}

	/**
	 * Keep unchanged: Java serialization compares this value, and a mismatch makes reading earlier
	 * serialized instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 5752883746893859152L;
	public String Id;// ID
	public String Code;// 地区编码
	public String Name;// 地区名称
	public String Fullname;// 地区全称
	public String Parentcode;// 父节点
	public String CreateMan;
	public String CreateTime;
	public String DelFlag;

	public String getCode()
	{
		return Code;
	}

	public String getCreateMan()
	{
		return CreateMan;
	}

	public String getCreateTime()
	{
		return CreateTime;
	}

	public String getDelFlag()
	{
		return DelFlag;
	}

	public String getFullname()
	{
		return Fullname;
	}

	public String getId()
	{
		return Id;
	}

	public String getName()
	{
		return Name;
	}

	public String getParentcode()
	{
		return Parentcode;
	}

	public void setCode(String code)
	{
		Code = code;
	}

	public void setCreateMan(String createMan)
	{
		CreateMan = createMan;
	}

	public void setCreateTime(String createTime)
	{
		CreateTime = createTime;
	}

	public void setDelFlag(String delFlag)
	{
		DelFlag = delFlag;
	}

	public void setFullname(String fullname)
	{
		Fullname = fullname;
	}

	public void setId(String id)
	{
		Id = id;
	}

	public void setName(String name)
	{
		Name = name;
	}

	public void setParentcode(String parentcode)
	{
		Parentcode = parentcode;
	}
}
