package app.file;

import b1.k_2;

import java.io.File;

public class FileDataFetcher extends k_2<File> {

    public FileDataFetcher(File data) {
        super(data);
    }
}
