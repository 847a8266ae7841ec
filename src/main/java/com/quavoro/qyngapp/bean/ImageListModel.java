/*
 * Wraps a list of ExperiencePicModel items in one Serializable object.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;
import java.util.List;

public class ImageListModel  implements Serializable {

	private static final long serialVersionUID = 8637379673318259701L;
	/**
	 * Returns the id as a text literal rather than the long field, so it must be edited by hand if
	 * serialVersionUID changes.
	 */
	public static String getSerialversionuid() {
		return "8637379673318259701";
	}
	List<ExperiencePicModel> models;
	public List<ExperiencePicModel> getModels() {
		return models;
	}
	public void setModels(List<ExperiencePicModel> models) {
		this.models = models;
	}
}
