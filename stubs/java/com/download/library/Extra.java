// Stand-in for the Downloader's request description (com.download.library), written from the project's calls.
package com.download.library;

import java.io.File;

/**
 * What a download was asked for and where it goes.
 */
public class Extra {
    private final String url;
    private final File file;

    Extra(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }
}
