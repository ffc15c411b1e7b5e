package ch.lorrolio.xbmc.client.model;

import ch.lorrolio.xbmc.client.v4.files.GetDirectoryResponse;
import ch.lorrolio.xbmc.client.v4.objects.Limits;

import java.util.List;

/**
 * This class is invented to always have lists and values
 */
public class Directory {
	private Details details;
	/**
	 * The constructor never fills files, so getFiles returns null until setFiles is called.
	 */
	private List<Files> files;
	private Limits limits;
	private String mode;
	private String protocol;

	/**
	 * A null response or a null result leaves every field null. If the result is present, its
	 * details must not be null, because getPath is called on it.
	 */
	public Directory(GetDirectoryResponse response) {
		if (response != null && response.getResult() != null) {
			GetDirectoryResponse.Result xd = response.getResult();
			
			// Details is an inner class, so it can only be created with an enclosing Directory.
			// Here that is the instance under construction.
			Details d = new Details();
			d.setPath(xd.getDetails().getPath());
			this.setDetails(d);
			
			this.setLimits(xd.getLimits());
			this.setMode(xd.getMode());
			this.setProtocol(xd.getProtocol());
		}
	}

	/**
	 * @return the details
	 */
	public Details getDetails() {
		return details;
	}

	/**
	 * @return the files
	 */
	public List<Files> getFiles() {
		return files;
	}

	/**
	 * @return the limits
	 */
	public Limits getLimits() {
		return limits;
	}

	/**
	 * @return the mode
	 */
	public String getMode() {
		return mode;
	}

	/**
	 * @return the protocol
	 */
	public String getProtocol() {
		return protocol;
	}

	/**
	 * @param details the details to set
	 */
	public void setDetails(Details details) {
		this.details = details;
	}

	/**
	 * @param files the files to set
	 */
	public void setFiles(List<Files> files) {
		this.files = files;
	}

	/**
	 * @param limits the limits to set
	 */
	public void setLimits(Limits limits) {
		this.limits = limits;
	}

	/**
	 * @param mode the mode to set
	 */
	public void setMode(String mode) {
		this.mode = mode;
	}

	/**
	 * @param protocol the protocol to set
	 */
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	/**
	 * Static nested class, so Files can be created without a Directory instance, unlike Details.
	 */
	public static class Files {

		private String file;
		private String filetype;
		private Number id;
		private String label;
		private String type;

		/**
		 * @return the file
		 */
		public String getFile() {
			return file;
		}

		/**
		 * @return the filetype
		 */
		public String getFiletype() {
			return filetype;
		}

		/**
		 * @return the id
		 */
		public Number getId() {
			return id;
		}

		/**
		 * @return the label
		 */
		public String getLabel() {
			return label;
		}

		/**
		 * @return the type
		 */
		public String getType() {
			return type;
		}

		/**
		 * @param file the file to set
		 */
		public void setFile(String file) {
			this.file = file;
		}

		/**
		 * @param filetype the filetype to set
		 */
		public void setFiletype(String filetype) {
			this.filetype = filetype;
		}

		/**
		 * @param id the id to set
		 */
		public void setId(Number id) {
			this.id = id;
		}

		/**
		 * @param label the label to set
		 */
		public void setLabel(String label) {
			this.label = label;
		}

		/**
		 * @param type the type to set
		 */
		public void setType(String type) {
			this.type = type;
		}

	}

	/**
	 * Non-static: every Details holds a reference to the Directory that created it.
	 */
	public class Details {
		private String path;

		/**
		 * @return the path
		 */
		public String getPath() {
			return path;
		}

		/**
		 * @param path the path to set
		 */
		public void setPath(String path) {
			this.path = path;
		}

	}
	

}
