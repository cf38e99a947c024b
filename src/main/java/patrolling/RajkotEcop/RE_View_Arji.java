/*
 * Displays the re_view_pdf_layout screen and adds no behavior beyond setting its content view.
 */
package patrolling.RajkotEcop;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class RE_View_Arji extends AppCompatActivity
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.re_view_pdf_layout);
    }
}
