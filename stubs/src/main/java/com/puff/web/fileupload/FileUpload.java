/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.web.fileupload;

import java.io.File;

/** An uploaded file, saved to a temporary file. */
public class FileUpload {

    private final File file;
    private final String fileName;

    public FileUpload(File file, String fileName) {
        this.file = file;
        this.fileName = fileName;
    }

    /** The file name's extension without the dot, e.g. "xls"; "" when it has none. */
    public String getSuffixName() {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    public File getFile() {
        return file;
    }
}
