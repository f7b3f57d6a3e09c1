package com.nordavia.moneysaver;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.nordavia.moneysaverlite.R;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Screen that lists the monthly repeating expenses, one row per entry, and opens the edit screen
 * for the tapped row. The table is rebuilt from the database every time the screen resumes.
 */
public class MonthlyManager extends Activity {

    //Identificador del Intent
    static final int EDIT_MONTHLY_INTENT = 0;

    //Widgets en el Activity
    TextView titleText;
    TableLayout monthlyTableLayout;
    Button backButton;

    /**
     * These three tables share the keys cat01 to cat15 and map each to a name string, an icon and
     * a color. A category read from the database must be one of these keys, because the lookups
     * below unbox the result without a null check.
     */
    Hashtable categoryNames = new Hashtable();
    Hashtable categoryIcons = new Hashtable();
    Hashtable categoryColors = new Hashtable();

    int mYear;
    int mMonth;
    int mDay;
    String mMonthName;

    /**
     * Symbol appended to every amount. It is set in reloadElements and keeps its previous value
     * when the stored currency name matches none of the listed names.
     */
    String currency;

    //Método llamado al iniciar la actividad Monthly Manager
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Quitamos el título del Activity
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.monthly);

        AdView adView = (AdView)this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest());

        //Nombres de las categorías/subcategorías
        categoryNames.put("cat01", R.string.cat01);
        categoryNames.put("cat02", R.string.cat02);
        categoryNames.put("cat03", R.string.cat03);
        categoryNames.put("cat04", R.string.cat04);
        categoryNames.put("cat05", R.string.cat05);
        categoryNames.put("cat06", R.string.cat06);
        categoryNames.put("cat07", R.string.cat07);
        categoryNames.put("cat08", R.string.cat08);
        categoryNames.put("cat09", R.string.cat09);
        categoryNames.put("cat10", R.string.cat10);
        categoryNames.put("cat11", R.string.cat11);
        categoryNames.put("cat12", R.string.cat12);
        categoryNames.put("cat13", R.string.cat13);
        categoryNames.put("cat14", R.string.cat14);
        categoryNames.put("cat15", R.string.cat15);

        //Iconos de las categorías/subcategorías
        categoryIcons.put("cat01",R.drawable.general_balance);
        categoryIcons.put("cat02",R.drawable.ninios_balance);
        categoryIcons.put("cat03",R.drawable.casa_balance);
        categoryIcons.put("cat04",R.drawable.diversion_balance);
        categoryIcons.put("cat05",R.drawable.ropa_balance);
        categoryIcons.put("cat06",R.drawable.carrito_balance);
        categoryIcons.put("cat07",R.drawable.misc_balance);
        categoryIcons.put("cat08",R.drawable.comida_balance);
        categoryIcons.put("cat09",R.drawable.pagos_balance);
        categoryIcons.put("cat10",R.drawable.transporte_balance);
        categoryIcons.put("cat11",R.drawable.servicios_balance);
        categoryIcons.put("cat12",R.drawable.personal_balance);
        categoryIcons.put("cat13",R.drawable.mascotas_balance);
        categoryIcons.put("cat14",R.drawable.coche_balance);
        categoryIcons.put("cat15",R.drawable.vacaciones_balance);

        //Colores de las categorías/subcategorías
        categoryColors.put("cat01",R.color.cat01_color);
        categoryColors.put("cat02",R.color.cat02_color);
        categoryColors.put("cat03",R.color.cat03_color);
        categoryColors.put("cat04",R.color.cat04_color);
        categoryColors.put("cat05",R.color.cat05_color);
        categoryColors.put("cat06",R.color.cat06_color);
        categoryColors.put("cat07",R.color.cat07_color);
        categoryColors.put("cat08",R.color.cat08_color);
        categoryColors.put("cat09",R.color.cat09_color);
        categoryColors.put("cat10",R.color.cat10_color);
        categoryColors.put("cat11",R.color.cat11_color);
        categoryColors.put("cat12",R.color.cat12_color);
        categoryColors.put("cat13",R.color.cat13_color);
        categoryColors.put("cat14",R.color.cat14_color);
        categoryColors.put("cat15",R.color.cat15_color);

        //Enlazamos los objetos en pantalla con las variables
        titleText = (TextView)findViewById(R.id.monthly_title);
        monthlyTableLayout = (TableLayout)findViewById(R.id.monthly_table);
        backButton = (Button)findViewById(R.id.back_button);

        //Tipografía de los objetos en pantalla
        Typeface font = Typeface.createFromAsset(getAssets(), "trebub.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "trebu.ttf");

        //Texto del título
        titleText.setText(getResources().getString(R.string.monthly_title));
        //Color del texto del título
        titleText.setTextColor(getResources().getColor(R.color.white));
        //Alineamiento vertical y horizontal del título
        titleText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        //Margen del título
        titleText.setPadding(15, 5, 15, 5);
        //Tipografía del título
        titleText.setTypeface(font);
        //Tamaño del título
        titleText.setTextSize(18);

        //Fondo del botón
        backButton.setBackgroundDrawable((getResources().getDrawable(R.drawable.btn_custom)));
        //Texto del botón
        backButton.setText(getResources().getString(R.string.back_button));
        //Color del texto del botón
        backButton.setTextColor(getResources().getColor(R.color.white));
        //Tipografía del texto del botón
        backButton.setTypeface(font);
        //Tamaño del texto del botón
        backButton.setTextSize(12);
        //Creamos eventos que escuchan al botón
        backButton.setOnClickListener(new OnClickListener() {

            //Método llamado al clickar en el botón
            public void onClick(View thisButton) {

                //Ejecutamos un sonido breve
                new Thread() {
                    public void run() {
                        MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
                        mp.start();
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                    }
                }.start();

                //Devolvemos los datos resultantes a la actividad de donde llamamos
                Intent outData = new Intent();
                // The result is always RESULT_OK with an empty Intent. The caller learns only that
                // this screen closed.
                setResult(RESULT_OK, outData);
                finish();

            }
        });

        // onResume runs right after onCreate, so on first start the table is built twice. That
        // does not duplicate rows because reloadElements clears the table first.
        reloadElements();

    }

    /**
     * Pads the list with blank icon rows so the table always shows at least 7 rows. For example, 3
     * entries give 4 filler rows, and 0 entries give 7. Callers pass a value of 7 or less. Any
     * larger value makes rowsLeft negative and the loop does nothing.
     */
    private void completeMonthlyTable(int rowsNumber){

        int rowsLeft = 7-rowsNumber;

        for (int i = 0; i < rowsLeft; i++) {

            //Creamos una fila
            TableRow newRow = new TableRow(this);
            //Le ponemos un identificador a la fila
            newRow.setId(i);
            //Le ponemos un layout a la fila
            TableRow.LayoutParams lptr = new TableRow.LayoutParams
                    (
                            TableRow.LayoutParams.WRAP_CONTENT,
                            TableRow.LayoutParams.WRAP_CONTENT
                    );
            newRow.setLayoutParams(lptr);

            ImageView emptyIcon = new ImageView(this);
            emptyIcon.setImageDrawable(getResources().getDrawable(R.drawable.vacio75));
            TableRow.LayoutParams ivlp = new TableRow.LayoutParams
                    (
                            TableRow.LayoutParams.WRAP_CONTENT,
                            TableRow.LayoutParams.WRAP_CONTENT
                    );
            emptyIcon.setLayoutParams(ivlp);
            //Le ponemos un margen al la imagen
            emptyIcon.setPadding(0, 0, 0, 0);
            //No le ponemos un evento
            //Añadimos el objeto al layout
            newRow.addView(emptyIcon);

            // Each row is followed by a 1-pixel grey divider. The table therefore holds two
            // children per visible row.
            monthlyTableLayout.addView(newRow,
                    new TableLayout.LayoutParams
                            (
                                    TableLayout.LayoutParams.FILL_PARENT,
                                    TableLayout.LayoutParams.WRAP_CONTENT)
            );

            //Añadimos a la fila principal una fila de línea
            //es como un divisor entre las filas que va creando
            View line = new View(this);
            TableRow.LayoutParams lpl = new TableRow.LayoutParams
                    (
                            TableRow.LayoutParams.FILL_PARENT,
                            1
                    );
            line.setLayoutParams(lpl);
            //Color de la línea
            line.setBackgroundColor(getResources().getColor(R.color.grey));
            //Añadimos esta linea al objeto principal de la tabla
            monthlyTableLayout.addView(line);

        }

    }

    //Método llamado al regresar a la actividad
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here also picks up changes made on other screens since this one was last
        // shown.
        reloadElements();
    }

    /**
     * Rebuilds the whole table from the monthly table in the database: it reads the currency,
     * clears the table, adds one row per stored entry, and pads with filler rows up to 7.
     */
    public void reloadElements() {

        Typeface font = Typeface.createFromAsset(getAssets(), "trebub.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "trebu.ttf");

        //Obtenemos el símbolo de la monadea actualmente seleccionada por
        //el usuario.
        //Para esto primero accedemos a la base de datos y obtenemos el
        //nombre con el que se guardó la última moneda que seleccionó el
        //usuario.
        DBHelper dbHelper = new DBHelper(this);
        String currencyDB = dbHelper.getCurrency();
        dbHelper.close();
        //Si es nulo
        if (currencyDB == null) {
            currency = "€";
            //Si es ""
        } else if (currencyDB.equals("")) {
            currency = "€";
            //De acuerdo al nombre que obtuvimos, asignamos al miembro de la clase el símbolo
        } else if (currencyDB.equals("dollar")) {
            currency = "$";
        } else if (currencyDB.equals("euro")) {
            currency = "€";
        } else if (currencyDB.equals("pound")) {
            currency = "£";
        } else if (currencyDB.equals("yen")) {
            currency = "¥";
        } else if (currencyDB.equals("ruble")) {
            currency = "R";
        } else if (currencyDB.equals("dinar")) {
            currency = "D";
        } else if (currencyDB.equals("peso")) {
            currency = "P";
        } else if (currencyDB.equals("rupee")) {
            currency = "R";
        } else if (currencyDB.equals("yuan")) {
            currency = "Y";
        } else if (currencyDB.equals("rands")) {
            currency = "R";
        }

        //Obtenemos el Hashtable de la tabla de gastos repetidos
        DBHelper dbHelper1 = new DBHelper(this);
        // The result holds parallel Vectors under "ids", "amounts", "categories", "subcategories"
        // and "days". Index i in each vector describes the same entry.
        Hashtable repeatData = dbHelper1.getHashtableMonthly();
        dbHelper1.close();

        //Removemos todas las entradas de la tabla
        monthlyTableLayout.removeAllViews();

        //Inicializamos los vectores de los datos leídos de la DB del Hashtable
        Vector repeatIds = (Vector)repeatData.get("ids");
        Vector repeatAmounts = (Vector)repeatData.get("amounts");
        Vector repeatCategories = (Vector)repeatData.get("categories");
        Vector repeatSubcategories = (Vector)repeatData.get("subcategories");
        Vector repeatDays = (Vector)repeatData.get("days");

        //Si no hay nada en la tabla de gastos
        if (repeatCategories == null || repeatSubcategories == null || repeatDays == null || repeatIds == null){

            //Si la tabla no cuenta con más de 7 entradas
            completeMonthlyTable(0);

        } else {

            int idsLen = repeatIds.size();
            int amountsLen = repeatAmounts.size();
            int categoriesLen = repeatCategories.size();
            int subcategoriesLen = repeatSubcategories.size();
            int daysLen = repeatDays.size();

            //Si todos los vectores de datos cuentan con el mismo tamaño
            if (amountsLen == categoriesLen && amountsLen == subcategoriesLen && amountsLen == daysLen && amountsLen == idsLen){

                //Creamos una fila para agregar una entrada a la tabla principal por cada entrada de la tabla de gastos repetidos en la DB
                for (int i = 0; i < amountsLen; i++) {

                    //Creamos una fila
                    TableRow newRow = new TableRow(this);
                    //Le ponemos un identificador a la fila
                    //con el id de la tabla de la DB, para que
                    //cuando clickemos en esta entrada vayamos a
                    //esta entrada de la tabla
                    String stId = (String)repeatIds.get(i);
                    // The row id carries the database id, so the click listener can send it to the
                    // edit screen. If the id text is not a whole number, the loop index is used
                    // instead.
                    int id;
                    try
                    {
                        id = Integer.parseInt(stId);
                    }
                    catch(Exception e)
                    {
                        id = i;
                    }
                    newRow.setId(id);

                    //Le ponemos un layout a la fila
                    TableRow.LayoutParams lptr = new TableRow.LayoutParams
                            (
                                    TableRow.LayoutParams.WRAP_CONTENT,
                                    TableRow.LayoutParams.WRAP_CONTENT
                            );
                    newRow.setLayoutParams(lptr);

                    //Obtenemos la categoría para obtener su respectivo drawable
                    String iCategory = (String)repeatCategories.get(i);
                    //Cargamos el id del drawable
                    int catDrawable = ((Integer) categoryIcons.get(iCategory)).intValue();

                    ImageView entryIcon = new ImageView(this);
                    entryIcon.setImageDrawable(getResources().getDrawable(catDrawable));
                    TableRow.LayoutParams ivlp = new TableRow.LayoutParams
                            (
                                    TableRow.LayoutParams.WRAP_CONTENT,
                                    TableRow.LayoutParams.WRAP_CONTENT
                            );
                    entryIcon.setLayoutParams(ivlp);
                    //Le ponemos un margen al la imagen
                    entryIcon.setPadding(0, 0, 0, 0);
                    //No le ponemos un evento
                    //Añadimos el objeto al layout
                    newRow.addView(entryIcon);

                    //Creamos una tabla interna que se agrega a la fila
                    //para mostrar adentro de esta dos entradas más, una arriba de la otra:
                    //la categoría arriba y abajo de ésta, en el color de la categoría y más pequeña,
                    //la subcategoría.
                    //Esta tabla será la segunda entrada en la fila
                    TableLayout intTable = new TableLayout(this);
                    //Asignamos un layout a la tabla
                    TableRow.LayoutParams lptl = new TableRow.LayoutParams
                            (
                                    TableRow.LayoutParams.WRAP_CONTENT,
                                    TableRow.LayoutParams.WRAP_CONTENT
                            );
                    intTable.setLayoutParams(lptl);

                    //Dentro de esta tabla agregamos una fila para la categoría
                    TableRow intNewRow1 = new TableRow(this);
                    //Le asignamos un layout
                    TableRow.LayoutParams lptr1 = new TableRow.LayoutParams
                            (
                                    TableRow.LayoutParams.WRAP_CONTENT,
                                    TableRow.LayoutParams.WRAP_CONTENT
                            );
                    intNewRow1.setLayoutParams(lptr1);

                    //Creamos la entrada de la categoría
                    TextView entryCategoryTV = new TextView(this);
                    //Obtenemos el recurso con el nombre de la categoría
                    int catName = ((Integer) categoryNames.get(iCategory)).intValue();
                    //Ponemos el texto
                    String iCategoryName = getResources().getString(catName);
                    entryCategoryTV.setText(iCategoryName);
                    //Ponemos el color del texto
                    entryCategoryTV.setTextColor(getResources().getColor(R.color.black));
                    //Ponemos el layout
                    TableRow.LayoutParams lptv = new TableRow.LayoutParams
                            (
                                    TableRow.LayoutParams.WRAP_CONTENT,
                                    TableRow.LayoutParams.WRAP_CONTENT
                            );
                    entryCategoryTV.setLayoutParams(lptv);
                    //Acomodamos el texto verticalmente al centro y horizontalmente hacia la izquierda
                    entryCategoryTV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    //Añadimos un margen
                    entryCategoryTV.setPadding(15, 9, 15, 0);
                    //Asignamos la tipografía
                    entryCategoryTV.setTypeface(font);
                    //Asignamos el tamaño del texto
                    entryCategoryTV.setTextSize(16);
                    //Agregamos el texto a la fila
                    intNewRow1.addView(entryCategoryTV);
                    //Agregamos la fila a la tabla
                    intTable.addView(intNewRow1);

                    //Dentro de esta tabla agregamos una fila para la subcategoría
                    TableRow intNewRow2 = new TableRow(this);
                    //Le asignamos un layout
                    TableRow.LayoutParams lptr2 = new TableRow.LayoutParams
                            (
                                    TableRow.LayoutParams.WRAP_CONTENT,
                                    TableRow.LayoutParams.WRAP_CONTENT
                            );
                    intNewRow2.setLayoutParams(lptr2);

                    //Creamos la entrada de la subcategoría
                    TextView entrySubcategoryTV = new TextView(this);
                    //Cargamos el texto con el nombre de la subcategoría, desde la DB
                    String iSubcategoryName = (String)repeatSubcategories.get(i);
                    //Si la entrada no tiene subcategoría
                    if (iSubcategoryName.equals("")){
                        //Ponemos entre espacios un guión
                        iSubcategoryName = "- - -";
                    }
                    //Agregamos el texto a la entrada
                    entrySubcategoryTV.setText(iSubcategoryName);
                    //Obtenemos el color de la categoría seleccionada
                    int catColor = ((Integer)categoryColors.get(iCategory)).intValue();
                    //Agregamos el color a la entrada de la subcategoría
                    entrySubcategoryTV.setTextColor(getResources().getColor(catColor));
                    //Ponemos el layout a la entrada
                    TableRow.LayoutParams lptv1 = new TableRow.LayoutParams
                            (
                                    TableRow.LayoutParams.WRAP_CONTENT,
                                    TableRow.LayoutParams.WRAP_CONTENT
                            );
                    entrySubcategoryTV.setLayoutParams(lptv1);
                    //La ubicamos verticalmente al centro y horizontalmente hacia la izquierda
                    entrySubcategoryTV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    //Ponemos un margen
                    entrySubcategoryTV.setPadding(15, 0, 10, 5);
                    //Seleccionamos la tipografía
                    entrySubcategoryTV.setTypeface(font2);
                    //Asignamos el tamaño del texto
                    entrySubcategoryTV.setTextSize(14);
                    //Agregamos la entrada a la fila de la tabla
                    intNewRow2.addView(entrySubcategoryTV);

                    //Obtenemos el día en que se repite el gasto
                    String iDay = (String)repeatDays.get(i);

                    //Si el día existe
                    if (iDay != null && !iDay.equals("")){

                        //Creamos la entrada
                        TextView entryNoteTV = new TextView(this);
                        String stEveryDay = getResources().getString(R.string.every_string);
                        //Obtenemos el texto del día
                        String shDate = "[" + stEveryDay + " " + iDay + "]";
                        //Agregamos el texto a la entrada
                        entryNoteTV.setText(shDate);
                        //Seleccionamos el color
                        entryNoteTV.setTextColor(getResources().getColor(R.color.grey));
                        //Asignamos el layout
                        TableRow.LayoutParams lptv2 = new TableRow.LayoutParams
                                (
                                        TableRow.LayoutParams.WRAP_CONTENT,
                                        TableRow.LayoutParams.WRAP_CONTENT
                                );
                        entryNoteTV.setLayoutParams(lptv2);
                        //La ubicamos verticalmente al centro y horizontalmente hacia la izquierda
                        entryNoteTV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        //Ponemos un margen
                        entryNoteTV.setPadding(0, 0, 10, 5);
                        //Seleccionamos la tipografía
                        entryNoteTV.setTypeface(font2);
                        //Ponemos el tamaño del texto
                        entryNoteTV.setTextSize(12);
                        //Agregamos la entrada a la fila de la tabla
                        intNewRow2.addView(entryNoteTV);

                    }

                    //Agregamos la fila a la tabla
                    intTable.addView(intNewRow2);

                    //Agregamos todo el texto que formará en parte la fila a la tabla
                    newRow.addView(intTable);

                    //Obtenemos el monto del gasto repetido, para ponerlo al final de la fila
                    String iAmount = (String)repeatAmounts.get(i);
                    //Convertimos el String a Double
                    double iad = 0;
                    try {
                        iad = Double.parseDouble(iAmount);
                    } catch (Exception e) {

                    }
                    //Creamos la entrada
                    TextView entryAmountTV = new TextView(this);
                    //Ponemos el texto
                    entryAmountTV.setText(Double.toString(iad) + " " + currency);
                    //Seleccionamos el color
                    entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
                    //Asignamos el layout
                    TableRow.LayoutParams lptv2 = new TableRow.LayoutParams
                            (
                                    TableRow.LayoutParams.WRAP_CONTENT,
                                    TableRow.LayoutParams.FILL_PARENT
                            );
                    entryAmountTV.setLayoutParams(lptv2);
                    //La ubicamos verticalmente al centro y horizontalmente hacia la derecha
                    entryAmountTV.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    //Ponemos el margen
                    entryAmountTV.setPadding(15, 5, 15, 5);
                    //Seleccionamos la tipografía
                    entryAmountTV.setTypeface(font);
                    //Ponemos el tamaño del texto
                    entryAmountTV.setTextSize(16);
                    //Agregamos la entrada a la fila de la tabla
                    newRow.addView(entryAmountTV);

                    //Hacemos clickable la fila entera
                    newRow.setClickable(true);
                    //Le ponemos el evento a la fila para ir al la entrada desde la DB
                    newRow.setOnClickListener(new OnClickListener() {
                        //Método llamado al clickar
                        public void onClick(View v) {
                            //Obtenemos el id de la fila clickada, el id es la misma a la
                            //id de la entrada en la DB, por lo que es el identificador del registro a consultar
                            int entryID = v.getId();
                            //Preparamos los datos para el registro
                            Bundle params = new Bundle();
                            params.putInt("id", entryID);
                            //Creamos el Intent para llamar la siguiente actividad
                            Intent myIntent = new Intent(App.getContext(), EditMonthlyActivity.class);
                            myIntent.putExtras(params);
                            //Llamamos a la actividad
                            startActivityForResult(myIntent, EDIT_MONTHLY_INTENT);
                        }
                    });
                    //Añadimos la fila a table
                    monthlyTableLayout.addView(newRow,
                            new TableLayout.LayoutParams
                                    (
                                            TableLayout.LayoutParams.FILL_PARENT,
                                            TableLayout.LayoutParams.WRAP_CONTENT)
                    );
                    //Añadimos a la fila principal una fila de línea
                    //es como un divisor entre las filas que va creando
                    View line = new View(this);
                    TableRow.LayoutParams lpl = new TableRow.LayoutParams
                            (
                                    TableRow.LayoutParams.FILL_PARENT,
                                    1
                            );
                    line.setLayoutParams(lpl);
                    //Color de la línea
                    line.setBackgroundColor(getResources().getColor(R.color.grey));
                    //Añadimos esta linea al objeto principal de la tabla
                    monthlyTableLayout.addView(line);
                }

                // The padding runs only after all entry rows are added, so the filler rows always
                // sit below the real entries.
                if (amountsLen < 7){
                    completeMonthlyTable(amountsLen);
                }

            }



        }

    }

    //Método para agregarle un 0 a los dígitos menores a 10
    private String pad(int digit) {
        String result;
        //Si el dígito recibido es menor a 10
        if (digit < 10){
            //Se le agrega un 0 antes
            result = "0" + digit;
        } else {
            result = "" + digit;
        }
        //Regresamos el valor
        return result;
    }

    //Método llamado al regresar al activity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the edit screen reloads the table, whatever the result code, so edits
        // and deletions show at once.
        switch(requestCode) {
            //Si el activity que se llamó fue el que muestra la pantalla del registro
            case (EDIT_MONTHLY_INTENT) : {
                reloadElements();
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen is locked to portrait whenever the configuration changes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
