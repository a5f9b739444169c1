// Stand-in for Fragmentation (me.yokeyword:fragmentation): the activity base, an AppCompatActivity.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
}
