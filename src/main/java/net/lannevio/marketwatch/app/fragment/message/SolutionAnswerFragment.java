package net.lannevio.marketwatch.app.fragment.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.adapter.message.SolutionAnswerAdapter;
import net.lannevio.marketwatch.app.fragment.BaseFragment;

/**
 * Body of SolutionAndAnswerActivity: the solution and its answers in the rows of
 * SolutionAnswerAdapter (the first row the question, the others answers).
 */
public class SolutionAnswerFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fg_solution_answer, container, false);
        ListView lvSolutionAnswer = (ListView) rootView.findViewById(R.id.lv_solution_answer);
        lvSolutionAnswer.setAdapter(new SolutionAnswerAdapter(getContext()));
        return rootView;
    }
}
