/*
 * Base for products that resolve a classpath, load list entries, and write an archive and a list
 * file of resources. resolveClasspath must run before loadEntries, because the resolved entries
 * are both searched for list files and passed to the list parser. loadEntries gathers entries from
 * an explicit list file, then from classpath files a pattern filter accepts, then from files with
 * a given extension, and parses them all the same way. Failures go to the reporter and are
 * signalled by returning null or by skipping the write.
 */
package com.fenreren.generator;

import com.fenreren.product.imageGeneratorProduct;
import com.fenreren.product.imageGeneratorProductOptions;

import imageGenerator.imageGeneratorAccepter;
import imageGenerator.imageGeneratorArchive;
import imageGenerator.imageGeneratorClasspath;
import imageGenerator.imageGeneratorClasspathEntry;
import imageGenerator.imageGeneratorContext;
import imageGenerator.imageGeneratorError;
import imageGenerator.imageGeneratorExtraEntry;
import imageGenerator.imageGeneratorListEntry;
import imageGenerator.imageGeneratorListParser;
import imageGenerator.imageGeneratorOptions;
import imageGenerator.imageGeneratorPathFilter;
import imageGenerator.imageGeneratorSource;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class imageGeneratorResourcesGenerator extends imageGeneratorProduct {
    
    /**
     * The resolved classpath; it stays null until resolveClasspath runs.
     */
    private imageGeneratorClasspathEntry[] entries;
    
    protected final void resolveClasspath() {
		
    	final imageGeneratorOptions options = this.getOptions();
    	// A run starts here: the paths of an earlier run on the same options are dropped.
    	options.path.clear();
    	// A null classpath gives an empty array, so later loops over the entries do nothing.
    	imageGeneratorClasspathEntry[] cp = (options.classpath == null) ? new imageGeneratorClasspathEntry[0] : imageGeneratorClasspath.resolve(options.classpath, options.pathSeparator);
    	
    	for (final imageGeneratorClasspathEntry e : cp) {
			log(9, "\t- " + e); //$NON-NLS-1$
    	}
    	
    	this.entries = cp;
    }
    
    public final imageGeneratorOptions getOptions() {
		return (imageGeneratorOptions) this.options;
	}

	protected final imageGeneratorListEntry[] loadEntries() {

    	final imageGeneratorOptions options = this.getOptions();
    	final String list_path = options.listFile;
    	final imageGeneratorPathFilter filter = options.listFilter;
    	final String list_ext = options.listExtension;
    	
    	// With no source configured, error code 1 is reported and null returned; an empty list
    	// path or extension passes this check but adds nothing.
    	if (list_path == null && filter == null && list_ext == null) {
    		final imageGeneratorError error = this.createError(false);
    		error.code = 1;
    		this.reporter.report(error);
    		return null;
    	}
    	
    	final ArrayList<imageGeneratorListEntry> entries = new ArrayList<imageGeneratorListEntry>();
    	
    	// - load entries from explicit list
    	if (list_path != null && list_path.length() != 0) {
    		imageGeneratorListEntry[] raw = readList(list_path);
    		// readList has already reported the failure, so loading simply stops here.
    		if (raw == null) {
    			return null;
    		}
    		addAllEntries(entries, raw);
    	}
    	
    	// Entries are appended in order, list file first, and duplicates are kept.
    	if (filter != null) {
    		collectMatching(new imageGeneratorFilterAccepter(this, filter), entries);
    	}
    	
    	if (list_ext != null && list_ext.length() != 0) {
    		collectMatching(new imageGeneratorExtensionAccepter(this, list_ext), entries);
    	}
    	
    	return entries.toArray(new imageGeneratorListEntry[entries.size()]);
    }
    
	/**
	 * For each accepted path on each classpath entry, the bytes are decoded and parsed. A null
	 * parse ends the whole search and keeps the entries already added, which loadEntries still
	 * returns.
	 */
	private void collectMatching(final imageGeneratorAccepter accepter, final ArrayList<imageGeneratorListEntry> entries) {
		
		for (final imageGeneratorClasspathEntry entry : this.entries) {
			
			for (final String path : entry.list(accepter)) {
				
				final byte[] bytes = entry.read(path);
				final imageGeneratorListEntry[] listEntries = parseBytes(entry.getLocation(path), bytes);
				
				if (listEntries == null) {
					return;
				}
				
				addAllEntries(entries, listEntries);
			}
		}
	}
	
	private static void addAllEntries(final ArrayList<imageGeneratorListEntry> list, final imageGeneratorListEntry[] entries) {
		for (final imageGeneratorListEntry entry : entries) {
			list.add(entry);
		}
	}
	
	/**
	 * Does nothing without an output file; any failure while building or writing the archive is
	 * reported as a write error on that file and is not rethrown.
	 */
	public final void generateOutput(
			final imageGeneratorResource[] resources, 
			final imageGeneratorExtraEntry ... extraEntries) {
		
		final String file = this.getOptions().outputFile;
		
		if (file == null) {
			return;
		}
		
		try {
			final imageGeneratorArchive zip = new imageGeneratorArchive(new File(file));

			// only the first extra entry is written
			final imageGeneratorExtraEntry extra = extraEntries[0];
			zip.addEntry(extra.path, extra.data, extra.compressed);
			
			zip.addEntries(resources);
			zip.write(new File(file));
		}
		catch (final Throwable err) {
			reporter.report(new imageGeneratorError().writeError(file));
		}
	}
	
	/**
	 * Writes one line per non-null resource, with backslashes turned to slashes and one leading
	 * slash dropped, so "\img\a.png" is listed as "img/a.png". The file name is the output
	 * directory, the separator, the prefix and ".resources.list", for example
	 * "out/icons.resources.list". Nothing is written without entries or an output directory.
	 */
	public final void writeListFile(final imageGeneratorResource[] image_entries, final String listPrefix) {

		if (image_entries == null || image_entries.length == 0) {
			return;
		}
		
		final String output_dir = this.getOptions().outputDirectory;
		
		if (output_dir == null) {
			return;
		}
		
		final String list_file = output_dir + File.separator + listPrefix + ".resources.list"; //$NON-NLS-1$
		
		if (list_file != null) {
			PrintWriter writer = null;
			
			try {
				writer = new PrintWriter(new BufferedWriter(new FileWriter(list_file)));
			
				for (final imageGeneratorResource entry : image_entries) {
					if (entry != null) {
						final String entryPath = entry.getPath();
						String entryName = entryPath.replace('\\', '/');
						
						if (entryName.charAt(0) == '/') {
							entryName = entryName.substring(1);
						}
	
						writer.println(entryName);
					}
				}
			}
			catch (final Exception err) {
				reporter.report(new imageGeneratorError().writeError(list_file));
			}
			finally {
				if (writer != null) {
					writer.close();
				}
			}
		}
	}
	
	private imageGeneratorListEntry[] readList(final String list_file) {
        
        final File file = new File(list_file);
        
        // A missing, non-regular or unreadable path is reported as not found, and null is
        // returned.
        if (file.exists() && file.isFile() && file.canRead()) {
        	FileReader reader = null;
            
        	try {
                // The length in bytes bounds the chars; read until the end and keep only those read.
                final char[] buffer = new char[(int) file.length()];
                reader = new FileReader(file);
                int length = 0;
                for (int read; length < buffer.length && (read = reader.read(buffer, length, buffer.length - length)) > 0;) {
                	length += read;
                }
                // If the file's 10 bytes decode to 9 characters, length ends at 9 and the copy
                // drops the unused last slot.
                final char[] data = Arrays.copyOf(buffer, length);
                
                final imageGeneratorListEntry[] entries = parseSource(new imageGeneratorSource(list_file, data));
                
                // A null or empty parse result is reported as continuable error code 4, and null
                // is returned.
                if (entries == null || entries.length == 0) {
                	final imageGeneratorError error = createError(true);
                	error.code = 4;
                	reporter.report(error);
                } else {
                	return entries;
                }
            } catch (final FileNotFoundException e) {
            	reporter.report(createError(false).fileNotFound(list_file));
            } catch (final IOException e) {
            	reporter.report(createError(false).readError(list_file));
            } finally {
            	try {
					reader.close();
				}
				catch (final Exception e) {
					// nothing to do
				}
			}
        }
        else {
        	reporter.report(createError(false).fileNotFound(list_file));            
        }
        
        return null;
	}

	private imageGeneratorListEntry[] parseBytes(final String file, final byte[] bytes) {
		String content;
		
		try {
			// Classpath files are always decoded as UTF-8, unlike the list file, which FileReader
			// reads in the platform's default charset.
			content = new String(bytes, "UTF-8"); //$NON-NLS-1$
		}
		catch (UnsupportedEncodingException e) {
			reporter.report(createError(false).readError(file));
			return null;
		}
		
		return parseSource(new imageGeneratorSource(file, content.toCharArray()));
	}
	
	private imageGeneratorListEntry[] parseSource(final imageGeneratorSource source) {
		// Each source is registered with the reporter under its name before parsing, and the
		// parser then receives the resolved classpath entries.
		reporter.addSource(source.content, source.name);
		log(1, "Loading " + source.name); //$NON-NLS-1$
		
        final imageGeneratorListParser parser = new imageGeneratorListParser(source);
        
        return parser.parse(getContext(), entries);
	}

	@Override
	public final imageGeneratorProductOptions getProductOptions() {
		return this.options;
	}

	/**
	 * readList passes true only for an empty or unparsable list; every other error in this class
	 * is created with false.
	 */
	protected abstract imageGeneratorError createError(final boolean continuable);

}
