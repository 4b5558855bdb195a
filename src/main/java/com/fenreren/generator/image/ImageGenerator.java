package com.fenreren.generator.image;

import com.fenreren.generator.image.screen.extension.DefaultScreenExtension;
import com.fenreren.generator.image.screen.extension.ScreenExtension;
import com.fenreren.generator.imageGeneratorResource;
import com.fenreren.generator.imageGeneratorResourcesGenerator;
import com.fenreren.microej.microui.image.CustomDisplayExtension;
import com.fenreren.microej.microui.image.GenericDisplayExtension;
import com.fenreren.product.imageGeneratorProductOptions;

import imageGenerator.ImageConverter;
import imageGenerator.imageGeneratorExtraEntry;
import imageGenerator.imageGeneratorListEntry;
import imageGenerator.imageGeneratorError;
import imageGenerator.imageGeneratorContext;
import imageGenerator.ImageError;
import imageGenerator.ImageReporter;
import imageGenerator.ExtensionMismatchException;
import imageGenerator.ImageOptions;
import imageGenerator.ExtensionLoader;
import imageGenerator.ObjectList;
import imageGenerator.GenericDisplayGenerator;
import imageGenerator.CustomDisplayGenerator;
import imageGenerator.BitPlaneDisplayGenerator;
import imageGenerator.DisplayGenerator;
import imageGenerator.ScreenExtensionGenerator;
import imageGenerator.ImageEncoder;

import java.util.Vector;

/**
 * Generator of the image resources.
 */
public final class ImageGenerator extends imageGeneratorResourcesGenerator {
	
	/** Reference to the current {@link ImageGenerator} instance */
	public static ImageGenerator instance;
	
	/** Screen generators */
	private DisplayGenerator[] generators;
	
	/** 
	 * Expected bpp
	 * used by generators
	 * @see #generators
	 */
	private int bpp;
	
	/**
	 * true if the endianness is big
	 * used by generators
	 * @see #generators
	 */
	private boolean bigEndian;
	
	/**
	 * true if the memory layout is line 
	 * used by generators
	 * @see #generators
	 */
	private boolean memoryLayoutLine; // else column
	
	/**
	 * true if the byte layout is line 
	 * used by generators
	 * @see #generators
	 */
	private boolean byteLayoutLine; // else column
	
	/**
	 * no arg constructor
	 */
	public ImageGenerator() {
		// ref to current instance
		instance = this;
	}
	
	@Override
	public final imageGeneratorContext createReporter() {
		return new ImageReporter();
	}
	
	@Override
	public final imageGeneratorProductOptions createOptions() {
		return new ImageOptions();
	}
	
	@Override
	public final void generate() {
		
		try{
			// resolve the class path
			resolveClasspath();
			
			// check values
			
			log(8,"check endianness");
			final String endiannessText = ((ImageOptions) options).endianness;
			try{
				// A null endianness throws here and is reported with the text "null". Other checks
				// still run, so several bad options can be reported in one pass.
				String lc = endiannessText.toLowerCase();
				if(lc.equals("big")) {
					// big
					bigEndian = true;
				}
				else if(lc.equals("little")) {
					// little
					bigEndian = false;
				}
				else {
					// unknown value
					throw new Exception("unknown endianness");
				}
			}
			catch(Throwable t) {
				// This error is not continuable. The fatal check below stops generation only after
				// bpp and layout have also been checked.
				ImageError error = new ImageError(false);
				error.code = 12;
				error.arguments = new String[]{endiannessText==null?"null":endiannessText};
				context.report(error);
			}
			
			// check values
			
			log(8,"check bpp");
			final String bppText = ((ImageOptions) options).bpp;
			try{
				// If the value is not a number or not in the list, the error is reported and bpp
				// keeps its current value. A bpp of 0 selects custom display extensions.
				int bppValue = Integer.parseInt(bppText);
				switch(bppValue) {
				 case 0:
				 case 1:
				 case 2:
				 case 3:
				 case 4:
				 case 8:
				 case 16:
				 case 24:
				 case 32:
					 bpp = bppValue;
					 break;
				 default: throw new Exception("unknown bpp");
				}
			}
			catch(Throwable t) {
				ImageError error = new ImageError(false);
				error.code = 13;
				error.arguments = new String[]{bppText==null?"null":bppText};
				context.report(error);
			}
			
			// With bpp 0 the layouts are never read, so both keep their current values.
			if (bpp != 0) {
				// check values
				
				log(8,"check layout");
				memoryLayoutLine = readLayout(((ImageOptions) options).memoryLayout);
				byteLayoutLine = readLayout(((ImageOptions) options).byteLayout);
			}
			
			if (context.hasFatalError()) {
				return;
			}
			
			// create all generators for generator
			generators = createGenerators();
					
			// check
			if (context.hasFatalError()) {
				return;
			}
			
			// populate image resources
			imageGeneratorListEntry[] entries = loadEntries();
			
			imageGeneratorResource[] resources;

			if(entries == null) {
				resources = null;
			}
			else {
				// create the image format converter
				ImageConverter converter = new ImageConverter(context);

				// apply the first generator on all resources
				resources = converter.convert(entries, generators[0]);
			}
			
			// A null or empty conversion result ends generation without any further error.
			if(context.hasFatalError() || resources == null || resources.length==0)
				return;
			
			// collect generated binary files
			for(int i=resources.length; --i>=0;) {
				imageGeneratorResource resource = resources[i];
				if (resource!=null) {
					// check if file has been produced
					if (resource.accepts(context)) {
						// collect information
						resource.collect(getOptions(), context);
						log(1, "Generation of " + resource.getName() + " done.");
					}
					else 
						resources[i] = null;
				}
			}
			
			if(context.hasFatalError()) 
				return;

			// file name
			String listName;
			
			// In features mode the list file gets another name and an extra list of the generated
			// images is written.
			if (getOptions().targetAsFeature) {
				listName = "features.images.resources";
				writeListFile(resources, "generated_images");
			}
			else {
				listName = "images.resources";
			}
			
			// unique encoder
			final ImageEncoder encoder = new ImageEncoder();
			
			// set of outputs to use
			final imageGeneratorExtraEntry[] extraEntries = {new imageGeneratorExtraEntry(listName, getOptions().path, encoder)};

			generateOutput(resources, extraEntries);
			
		} catch (RuntimeException e) {
			// Any runtime failure is reported as code 0. Checked exceptions and Errors are not
			// caught here.
			ImageError error = new ImageError();
			error.code = 0;
			context.report(error);
			e.printStackTrace();
		}

	}

	/**
	 * return {@link #bpp}
	 * @return {@link #bpp}
	 */
	public final int getBpp() {
		return bpp;
	}
	
	/**
	 * return {@link #bigEndian}
	 * @return {@link #bigEndian}
	 */
	public final boolean isBigEndian() {
		return bigEndian;
	}
	
	/**
	 * return {@link #byteLayoutLine}
	 * @return {@link #byteLayoutLine}
	 */
	public final boolean isByteLayoutLine() {
		return byteLayoutLine;
	}
	
	/**
	 * return {@link #memoryLayoutLine}
	 * @return {@link #memoryLayoutLine}
	 */
	public final boolean isMemoryLayoutLine() {
		return memoryLayoutLine;
	}
	
	/**
	 * Load {@link DisplayGenerator} implementations
	 * 
	 * @return {@link DisplayGenerator} implementations
	 * @see DisplayGenerator
	 */
	private DisplayGenerator[] createGenerators() {

		DisplayGenerator[] result = null;		

		// looking for extension
		Object[] extensions = findExtensions();
		int nExtensions = extensions.length;
		
		if (nExtensions == 0) {
			ImageError error = new ImageError(false);
			error.code = 8;
			context.report(error);
			return result;
		}
		
		// thrown when an extension does not match the expected type
		ExtensionMismatchException mismatch = new ExtensionMismatchException();
		// The expected type named in mismatch messages depends on bpp. A bpp of 0 expects a custom
		// display extension, any other value a generic one.
		Class clazz = bpp == 0 ? CustomDisplayExtension.class : GenericDisplayExtension.class;
		mismatch.addExpectedType(clazz);

		ObjectList generators = new ObjectList();
		// Extensions are visited from last to first.
		for(int i=nExtensions; --i>=0;) {
			Object extension = extensions[i];
			String extensionName = extension.getClass().getSimpleName();
			try {
				// looking for a generator
				DisplayGenerator generator;
				if (extension instanceof GenericDisplayExtension) {
					GenericDisplayExtension ext = (GenericDisplayExtension)extension;
					// A bpp of 0 cannot use a generic extension. A bpp of 3 has its own generator.
					switch(bpp) {
					case 1:
					case 2:
					case 4:
					case 8:
					case 16:
					case 24:
					case 32:
						generator = new GenericDisplayGenerator(ext);
						break;
					case 3:
						generator = new BitPlaneDisplayGenerator(ext);
						break;
					default: throw mismatch;
					}
				}
				else if (extension instanceof ScreenExtension) {
					ScreenExtension ext = (ScreenExtension)extension;
					// A screen extension is accepted for any bpp. It is driven by the pixel
					// option.
					generator = new ScreenExtensionGenerator(ext, ((ImageOptions) options).pixel);
				}
				else if (extension instanceof CustomDisplayExtension) {
					CustomDisplayExtension ext = (CustomDisplayExtension)extension;
					if (bpp == 0) {
						generator = new CustomDisplayGenerator(ext);
					}
					else {
						throw mismatch;
					}
				}
				else {
					throw mismatch;
				}
				
				generators.add(generator);
			} catch (ExtensionMismatchException e) {
				// report only if no fatal error and no other error happened
				if(!context.hasFatalError() && context.errorCount == 0 ) {
					ImageError error = new ImageError(true);
					Vector compatibleTypes = e.getCompatibleTypes();

					if (compatibleTypes != null) {
						// Code 10 is used when several types would fit, code 11 otherwise.
						error.code = compatibleTypes.size()>1?10:11;
						error.arguments = new String[2];
						// Concatenate type names for error message
						StringBuffer typeNames = new StringBuffer();
						int size = compatibleTypes.size();
						// All names but the last are followed by ", ". For example, [A, B, C]
						// gives "A, B, C".
						for (int j=-1; ++j<size-1;) {
							typeNames.append(((Class)compatibleTypes.get(j)).getSimpleName()).append(", ");
						}
						// Add last type name without adding comma
						typeNames.append(((Class)compatibleTypes.get(size-1)).getSimpleName());
						
						error.arguments[0] = extensionName;
						error.arguments[1] = typeNames.toString();
					} else {
						error.code = 9;
						error.arguments = new String[]{extensionName};
					}
					context.report(error);
				}
			}
			catch (Exception e) {
				ImageError error = new ImageError(true);
				error.code = 9;
				error.arguments = new String[]{extensionName};
				context.report(error);
			}
		}

		int nGenerators;
		// lastIndex is one less than the count, so lastIndex 2 means 3 generators.
		if ((nGenerators = generators.lastIndex + 1) == 0) {
			ImageError error = new ImageError();
			error.code = 8;
			context.report(error);
		}
		else {
			result = new DisplayGenerator[nGenerators];
			generators.copyInto(result);
		}
		
		// done!
		return result;
	}

	/**
	 * Find all extensions that are used to generate the content
	 * of the resources file.
	 * 
	 * @return an array of extensions.
	 */
	private Object[] findExtensions() {

		// properties name
		String properties;
		
		// service name
		String service;
		
		String className;

		// A class name given in the options is tried as a full name first, then inside the screen
		// extension package. If both fail, the service lookup below is used without reporting
		// anything.
		if ((className = ((ImageOptions) options).extension)!=null && className.length()>0 )
		{	
			try {
				return new Object[] {Class.forName(className).newInstance()};
			} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
				// try again in the screen extension package
				try {
					return new Object[] {Class.forName("com.fenreren.generator.image.screen.extension."+className).newInstance()};
				} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e1) {
				}
			}
		}
		
		service = "com.fenreren.microui.generators.extension.MicroUIGeneratorExtension";
		properties = "microuiGeneratorExtensionFactory.properties";
		
		// get any instance that looks like a factory		
		ObjectList factories = ExtensionLoader.load(service, properties, "suffix");
		// Every path below returns at least one object: the factories found, the service class
		// itself, or the default screen extension.
		if (factories.lastIndex + 1 != 0 ) {
			Object[] result = new Object[factories.lastIndex + 1];
			factories.copyInto(result);
			return result;
		}
		else
		{
			// if none, instantiate the service class itself
			try {
				return new Object[]{Class.forName(service).newInstance()};
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e) {
			}
			
			// fall back to the default screen extension
			return new Object[] { new DefaultScreenExtension() };
		}
	}
	
	private boolean readLayout(String layout) {
		
		try{
			String lowerLayout = layout.toLowerCase();
			if(lowerLayout.equals("line")) {
				// line
				return true;
			}
			else if(lowerLayout.equals("column")) {
				// column
				return false;
			}
			else {
				// unknown value
				throw new Exception("unknown layout");
			}
		}
		catch(Throwable t) {
			ImageError error = new ImageError(false);
			error.code = 14;
			error.arguments = new String[]{layout==null?"null":layout};
			context.report(error);
		}
		// An unknown or null format is reported as code 14 and then read as column.
		return false;
	}
	
	@Override
	protected final imageGeneratorError createError(boolean continuable) {
		return new ImageError(continuable);
	}
}
