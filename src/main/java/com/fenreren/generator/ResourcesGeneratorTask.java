/*
 * Ant task that runs the base generation, sets targetAsFeature, then runs it again for each entry
 * of a resource collection found by project reference under the extraClasspaths name. Each of
 * these runs uses that entry as its classpath and gets its own numbered output directory.
 * Afterwards it replaces the reference with a collection pairing each classpath with its output
 * directory. The setters trim Ant attributes into the shared options object that every run reads.
 */
package com.fenreren.generator;

import com.fenreren.product.ProductTask;

import imageGenerator.imageGeneratorOptions;

import java.util.Iterator;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.PatternSet;
import org.apache.tools.ant.types.ResourceCollection;
import org.apache.tools.ant.types.resources.Resources;
import org.apache.tools.ant.types.resources.StringResource;

public abstract class ResourcesGeneratorTask extends ProductTask {

	@Override
	public imageGeneratorOptions getOptions() {
		return (imageGeneratorOptions) super.getOptions();
	}
	
	@Override
	public void execute() {

		super.execute();
		
		executeForEachFeature();
	}

	private void executeForEachFeature() {
		
		Resources resources = new Resources();
		int i = 0;
		
		setTargetAsFeature();
		// The base directory is read once here because setOutputDirectory overwrites it inside the
		// loop; with "out" the runs write to "outF0", "outF1" and so on, with no separator added.
		final String dir = getOptions().outputDirectory;
		
		for (final Iterator<?> iterator = getExtraclasspaths().iterator(); iterator.hasNext();) {
			// Each element must be a StringResource, or this cast throws.
			StringResource entry = (StringResource) iterator.next();
			final String feat_dir = dir + 'F' + i++;
			
			setOutputDirectory(feat_dir);
			setClasspath(entry.toString());

			super.execute();
			
			resources.add(new StringResource(entry.toString() + getOptions().pathSeparator + feat_dir));
		}
		
		// The reference is replaced only when at least one entry ran; afterwards the options keep
		// the last entry's classpath and output directory.
		if (i != 0) {
			final Project project = this.getProject();
			
			project.addReference(this.getOptions().extraClasspaths, resources);
		}
		
	}

	private ResourceCollection getExtraclasspaths() {
		
		// No reference name, or no object stored under it, gives an empty collection, so the
		// feature loop runs zero times.
		if (getOptions().extraClasspaths == null) {
			return new Resources();
		}
		else {
			final Object res = this.getProject().getReference(this.getOptions().extraClasspaths);
			
			if (res == null) {
				return new Resources();
			}
			else {
				return (ResourceCollection)res;
			}
		}
		
	}

	private void setTargetAsFeature() {
		getOptions().targetAsFeature = true;
	}

	public void setList(String list) {
		getOptions().listFile = list.trim();
	}
	
	public void setPathSeparator(String separator) {
		getOptions().setPathSeparator(separator);
	}
	
	public void setClasspath(String cp) {
		this.getOptions().classpath = cp.trim();
	}
	
	public void setExtraClasspaths(String cp) {
		this.getOptions().extraClasspaths = cp.trim();
	}

	public void setInvalidFormats(String formats) {
		this.getOptions();
		formats.trim();
	}

	public void setOutputFile(String outfile) {
		if (outfile.length() == 0) {
			outfile = null;
		}
		getOptions().outputFile = outfile;
	}

	public void setOutputDirectory(String outdir) {
		getOptions().outputDirectory = outdir.trim();
	}

	public void addConfiguredListPatternSet(PatternSet patterns) {
		this.getOptions().listFilter = new imageGeneratorPatternSetFilter(patterns);
	}

	@Override
	public void setVerboseLevel(int verbose) {
		// The level is clamped to 0..9, so 12 is stored as 9 and -3 as 0.
		if (verbose < 0) {
			verbose = 0;
		}
		else if (verbose > 9) {
			verbose = 9;
		}
		this.getOptions().verboseLevel = verbose;
	}

	public void setListExtension(String extension) {
		this.getOptions().listExtension = extension;
	}
	
}
