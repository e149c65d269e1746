/*
 * A ListPreference that lets several entries be checked at once and persists the chosen entry
 * values as one '|'-joined string. The dialog's check states are rebuilt from that string through
 * Model, edited in place by the multi-choice listener and written back only when Set is pressed.
 * The summary shows the matching entry labels separated by spaces, or a prompt string while
 * nothing is stored.
 */
package com.telrafen.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telrafen.pocketprofile.plus.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiSelectListPreference extends ListPreference {

  public MultiSelectListPreference(Context ctxt) {
    super(ctxt);
  }

  public MultiSelectListPreference(Context ctxt, AttributeSet attrs) {
    super(ctxt, attrs);

    // Only this constructor labels the dialog buttons; the positive button gets its handler in
    // onPrepareDialogBuilder.
    setPositiveButtonText("Set");
    setNegativeButtonText("Cancel");
  }
  @Override
  protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
	  // The listener writes into this same array, so on Set it holds the user's current choices;
	  // Cancel persists nothing and the changes are dropped.
	  final boolean[] isCheckeds = (new Model(this.getEntryValues(), getPersistedString(""))).getCheckedMap();
	  builder.setMultiChoiceItems(this.getEntries(), isCheckeds , new DialogInterface.OnMultiChoiceClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which, boolean isChecked) {
			isCheckeds[which] = isChecked;
		}
	  });
	  builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				savePersistantString( MultiSelectListPreference.this.getEntries(), isCheckeds );
				updateSummary();
			}
	  });
  }
 
  private void updateSummary(){
	  // The prompt string doubles as the default, so a missing value reads as the prompt and
	  // leaves the summary unchanged, while an empty stored string shows the prompt.
	  String makesure_text = getPersistedString(getContext().getResources().getString(R.string.select_recurrence_days));
	  if(makesure_text.length() == 0){
		  setSummary(getContext().getResources().getString(R.string.select_recurrence_days));
	  }else if(makesure_text.compareTo(getContext().getResources().getString(R.string.select_recurrence_days)) != 0){
		  setSummary(convertToSummeryString());
	  }
  }
  
  // Stores the checked entry values joined by '|'
  private void savePersistantString( CharSequence[] complete_list, boolean[] checkedMap ){
	String compressedString =""; 
	for (int i = 0; i < complete_list.length; i++) {
		if(checkedMap[i]){
			// Values keep entry order and each gets a trailing '|': checking the first and third
			// of mon, tue, wed stores "mon|wed|".
			compressedString += this.getEntryValues()[i] + "|";
		}
	}
    persistString(compressedString);
  }
  
  private String convertToSummeryString() {
	// String.split drops the trailing empty piece left by the final '|', so each remaining piece
	// is a stored value mapped back to its entry label.
	String[] split = getPersistedString("").split("\\|");
	String output = "";
	HashMap map = new HashMap<CharSequence,CharSequence>();
	
	for (int i = 0; i < this.getEntryValues().length; i++) {
		map.put(  this.getEntryValues()[i], this.getEntries()[i] );
	}

	for (int i = 0; i < split.length; i++) {
		output += (map.get(split[i]))+" ";	
	}
	return output.trim();
  }
  
  @Override
  protected View onCreateView(ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) getContext().
                                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    RelativeLayout layout =
        (RelativeLayout)inflater.inflate(R.layout.time_preference,
                                         parent, false);
    // An empty stored string shows the prompt directly; otherwise updateSummary builds the label
    // list.
    if(getPersistedString("").compareTo("") == 0){
    	setSummary(getContext().getResources().getString(R.string.select_recurrence_days));
    }else{
    	updateSummary();
    }

    return(layout);
  }

  public void setStringValue(String value){
	  // Stores the raw value without refreshing the summary; it has to use the same '|'-joined
	  // form to be read back into check states.
	  persistString(value);
  }
  class Model{
		ArrayList completeList = new ArrayList<String>();
		ArrayList checkedList = new ArrayList<String>();
		
		Model(CharSequence[] complete_value_list, String checked_value_list){

			for (int i = 0; i < complete_value_list.length; i++) {
				completeList.add(complete_value_list[i].toString());
			}
			String[] checkedValueList = checked_value_list.split("\\|");
			
			for (int i = 0; i < checkedValueList.length; i++) {
				checkedList.add(checkedValueList[i]);
			}
			
		}	
		boolean []  getCheckedMap(){
			boolean[] isCheckeds = new boolean[completeList.size()];
			for (int i = 0; i < completeList.size(); i++) {
				// An entry is checked when its value appears among the stored pieces: "mon|wed|"
				// against mon, tue, wed gives true, false, true.
				if(checkedList.contains(completeList.get(i)) == true){
					isCheckeds[i] = true;
				}else{
					isCheckeds[i] = false;
				}
			}
			return isCheckeds;
		}
  }
}
