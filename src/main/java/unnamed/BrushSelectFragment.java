/*
 * Shows a grid of brushes of one type and returns the picked brush's id to the hosting activity.
 * newInstance stores brushId and brushType in the arguments. onCreateView reads them, loads the
 * list from BrushProvider and, on a fresh creation, selects the cell of the current brush. A tap
 * sets RESULT_OK with the extra "brushId" and finishes the activity. The id sent is
 * BrushAdapter.getItemId, which is the brush's brushId rather than its grid position.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.alvovan.collographyname.R;

import java.util.List;

public class BrushSelectFragment extends Fragment implements AdapterView.OnItemClickListener {

    public static BrushSelectFragment newInstance(int brushId, int brushType) {
        BrushSelectFragment selectFragment = new BrushSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("brushId", brushId);
        bundle.putInt("brushType", brushType);
        selectFragment.setArguments(bundle);
        return selectFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_brush_select, null);
        GridView brushGridView = (GridView) rootView.findViewById(R.id.brushGridView);
        brushGridView.setOnItemClickListener(this);
        // The defaults are type 0 and id -1. With id -1, no cell is selected unless some brush
        // carries that id.
        int brushType = getArguments().getInt("brushType", 0);
        int brushId = getArguments().getInt("brushId", -1);
        List<Brush> brushes = BrushProvider.getBrushes(getActivity(), brushType);
        BrushAdapter adapter = new BrushAdapter(getActivity(), brushes);
        brushGridView.setAdapter(adapter);
        // This step is skipped when state is being restored, so the selection is only forced on a
        // fresh creation.
        if (savedInstanceState == null)
        {
            // Select current brush
            for (int i = 0; i < brushes.size(); ++i)
            {
                // The loop does not break, so if several brushes share the id, the last match is
                // the one selected.
                if (brushes.get(i).brushId == brushId)
                {
                    brushGridView.setSelection(i);
                }
            }
        }
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg3 is the row id from BrushAdapter.getItemId, so the result carries brushId narrowed
        // to int, not the cell index.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("brushId", (int) arg3));
        getActivity().finish();
    }

    /**
     * Binds each Brush to a TextView that shows its name with its icon drawn above the text.
     */
    static class BrushAdapter extends ArrayAdapter<Brush> {

        private final LayoutInflater inflater;

        public BrushAdapter(Context context, List<Brush> brushes) {
            // The resource and text-view ids are both 0 because getView inflates and fills its own
            // views. ArrayAdapter's default view building is therefore never reached.
            super(context, 0, 0, brushes);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).brushId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused as they are. The root of brush_gridview_item must be a
            // TextView for either cast to succeed.
            TextView tf = (convertView != null ? (TextView) convertView : (TextView) inflater.inflate(R.layout.brush_gridview_item, parent, false));

            Brush brush = getItem(position);
            tf.setText(brush.name);
            // The arguments are ordered left, top, right, bottom, so the icon sits on top. An icon
            // id of 0 leaves that side without a drawable.
            tf.setCompoundDrawablesWithIntrinsicBounds(0, brush.iconResId, 0, 0);
            tf.setEnabled(isEnabled(position));
            return tf;
        }

    }
}
