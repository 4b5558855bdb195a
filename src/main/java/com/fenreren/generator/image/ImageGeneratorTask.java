/*
 * Ant task that collects image-generation settings into an ImageOptions object and creates the
 * ImageGenerator product that reads them. Each attribute setter trims its string and stores it on
 * the options, and a nested property set is parsed into Properties.
 */
package com.fenreren.generator.image;

import com.fenreren.generator.ResourcesGeneratorTask;
import com.fenreren.product.imageGeneratorProduct;

import imageGenerator.imageGeneratorOptions;
import imageGenerator.ImageOptions;

import java.util.Properties;

import org.apache.tools.ant.types.PatternSet;

public class ImageGeneratorTask extends ResourcesGeneratorTask {
	
	@Override
	public ImageOptions getOptions() {
		return (ImageOptions) super.getOptions();
	}
	
	public void setEndianness(String s) {
		// Trimming means a null attribute value throws NullPointerException here.
		getOptions().endianness = s.trim();
	}
	
	public void setBpp(String s) {
		getOptions().bpp = s.trim();
	}
	
	public void setPixel(String s) {
		getOptions().pixel = s.trim();
	}
	
	public void setMemoryLayout(String s) {
		getOptions().memoryLayout = s.trim();
	}
	
	public void setByteLayout(String s) {
		getOptions().byteLayout = s.trim();
	}
	
	public void setExtension(String s) {
		getOptions().extension = s.trim();
	}
	
	/**
	 * Set the properties from the "key=value" include patterns.
	 * 
	 */
	public void addConfiguredPropertySet(PatternSet set) {
		Properties properties = new Properties();
		String values[] = set.getIncludePatterns(set.getProject());
		String splits[];
		for (String value : values) {
			// The limit of 2 keeps later '=' in the value, so "a=b=c" gives key "a" and value
			// "b=c"; patterns without '=' are skipped.
			splits = value.split("=", 2);
			if (splits.length==2) {
				properties.put(splits[0], splits[1]);
			}
		}
		
		// Replaces any Properties stored by an earlier call rather than merging.
		getOptions().properties = properties;
	}
	
	protected imageGeneratorOptions createOptions() {
		return new ImageOptions();
	}

	@Override
	protected imageGeneratorProduct newProduct() {
		// The ImageGenerator constructor also stores itself in the static ImageGenerator.instance.
		return new ImageGenerator();
	}

}
