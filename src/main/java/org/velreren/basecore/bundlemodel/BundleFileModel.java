/*
 * Serializable pair of a bundle version and a content md5, compared by value. Both fields default
 * to empty strings. A model whose two fields are both empty never equals anything, not even
 * itself. hashCode still hashes both fields.
 */
package org.velreren.basecore.bundlemodel;

import java.io.Serializable;
import java.util.Objects;

public class BundleFileModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * bundle的版本号，用来保证文件更新
	 */
	public String bundleVersion="";
	/**
	 * 内容的md5, 用来保证文件没有被串改
	 */
	public String md5="";
	
	public BundleFileModel()
	{
	}

	public BundleFileModel(String bundleVersion, String md5)
	{
		this.bundleVersion = bundleVersion;
		this.md5 = md5;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null || getClass() != o.getClass()) {
			return false;
		}
		
		// This check looks only at this object's fields, so an empty model compares unequal to
		// another empty one.
		if(md5.equals("") && bundleVersion.equals("")) {
			return false;
		}
		
		BundleFileModel input = (BundleFileModel) o;
		
		return md5.equals(input.md5) && bundleVersion.equals(input.bundleVersion);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(bundleVersion, md5);
	}
}
