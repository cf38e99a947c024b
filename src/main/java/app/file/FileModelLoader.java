package app.file;

import S0.e_2;
import S0.f_2;

import U0.u_2;

import androidx.annotation.NonNull;

import java.io.File;

public class FileModelLoader implements f_2<File, File> {

    @Override
    public u_2<File> b(@NonNull File file,
                       int width,
                       int height,
                       @NonNull e_2 options) {
        return new FileDataFetcher(file);
    }

    @Override
    public boolean a(@NonNull File file, @NonNull e_2 options) {
        return true;
    }
}
