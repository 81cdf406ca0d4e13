/*
 * Turns receipt text into RGB_565 bitmaps sized for 58 mm or 80 mm paper, driven by the position
 * markers [L], [C] and [R] and by wide or red font tags embedded in each line. The constructor
 * fixes the pixel width and character budgets from the adapter's paper size, and every later
 * rendering call reads that shared paperWidth. getLineList splits the entries into lines,
 * getPrintGraphic picks a renderer for each line by its markers, and getFullBillBitMap stacks the
 * resulting rows into one tall image. printImageAbove256px then cuts a tall image into strips of
 * at most 256 rows.
 */
package com.norvenex.printers.print_string_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.printers.dantsu_printer.common.PrinterConstant;
import com.norvenex.util.ProfileData;
import com.norvenex.util.TextGraphic;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

public class GraphicPrinterBuild {
    private List<String> printList;
    private ExternalPrinterAdapter externalPrinter;
    private Context context;
    private static final String TAG="PrintPreBIllQr";
    public static  int alignLeft=0,alignCenter=1,alignRight=2;
    /**
     * These sizes are public and non-final, so changing them affects every instance: fontSize3
     * goes to lines with the wide tag, fontSize2 to normal text, and fontSize1 to centered dash
     * rules.
     */
    public static  int fontSize1=24,fontSize2=24,fontSize3=32;
    private int maxChar = 48;
    /**
     * The two-column budgets add up to the line width, 32 + 16 = 48 on 80 mm paper and 16 + 16 =
     * 32 on 58 mm paper.
     */
    private int left2ColumnMaxCHar=32,right2ColumnMaxChar=48-left2ColumnMaxCHar;
    /**
     * The three-column budgets also add up to the line width: 16 + 16 + 16 = 48, or 10 + 10 + 12 =
     * 32 on 58 mm paper.
     */
    private int left3ColumnMaxCHar=16,center3ColumnMaxChar=16,right3ColumnMaxChar=48-left3ColumnMaxCHar-center3ColumnMaxChar;
    private int left4ColumnMaxCHar=12,centerLeft4ColumnMaxCHar=12,centerRight4ColumnMaxCHar=12,right4ColumnMaxCHar=12;
    /**
     * This pixel width is used by every TextGraphic call, by the column split and by the stacked
     * bill; it is 400 on 58 mm paper.
     */
    private int paperWidth=550;

    /**
     * fontTag1, fontTag2 and tempSep are passed to replaceAll and split as regex patterns, and
     * they contain no regex metacharacters, so they match literally.
     */
    private String fontTag1="<font size='wide'>",fontTag2="</font>",tempSep="<Z>",fontTag3="<font color='red'>",fontTag4="<font color='red' size='wide'>";

    public GraphicPrinterBuild(ExternalPrinterAdapter externalPrinter,Context context,List<String> printList){
        this.externalPrinter=externalPrinter;
        this.context=context;
        this.printList=printList;

        // Any paper size other than 58 mm keeps the 80 mm defaults set in the field initializers.
        if (externalPrinter.paperSize==PrinterConstant.ppr_size_58_mm) {
            maxChar = 32;
            left2ColumnMaxCHar = 16;
            right2ColumnMaxChar = maxChar - left2ColumnMaxCHar;
            left3ColumnMaxCHar = 10;
            center3ColumnMaxChar = 10;
            right3ColumnMaxChar = maxChar - left3ColumnMaxCHar - center3ColumnMaxChar;
            left4ColumnMaxCHar = 12;
            centerLeft4ColumnMaxCHar = 12;
            centerRight4ColumnMaxCHar = 12;
            right4ColumnMaxCHar = 12;
            paperWidth=400;
        }
    }

    private List<String> getLineList(){

        List<String> LineList = new ArrayList<>();

        for (String printL:printList){
            String[] printListITem = printL.split("\n");

            for (int j = 0; j < printListITem.length; j++) {
                // A line is trimmed when KOT style is text, or when receipt style is text and the
                // line holds all three markers; any other line keeps its surrounding spaces, and
                // those spaces reach the renderers.
                if ((externalPrinter.isStyledKOTEnable==PrinterConstant.kotPrintStyleText)||(externalPrinter.isStyledHeaderReceiptEnable==PrinterConstant.receiptPrintStyleText && printListITem[j].contains("[L]") && printListITem[j].contains("[C]") && printListITem[j].contains("[R]"))) {
                    LineList.add(printListITem[j].trim());
                    Log.d(TAG,"_getLineList_ if: "+printListITem[j].trim());
                }else {
                    Log.d(TAG,"_getLineList_ else: "+printListITem[j].trim());
                    LineList.add(printListITem[j]);
                }
            }
        }

        return LineList;
    }

    public List<Bitmap> getPrinterListGraphic() {

        List<Bitmap> listOfBitMaps = new ArrayList<>();

        // This local list shadows the field. The returned list can hold null entries wherever
        // getPrintGraphic finds a column count it does not accept.
        List<String> printList = getLineList();

        for (String printString: printList) {
            listOfBitMaps.add(getPrintGraphic(printString));
        }

        return listOfBitMaps;
    }

    /**
     * Height is the sum of every row, and the width is paperWidth. Every row comes from
     * getPrintGraphic, which can return null when a column count mismatches; such rows are
     * skipped.
     */
    public Bitmap getFullBillBitMap(){

        List<Bitmap> listOfBitMaps = new ArrayList<>();

        List<String> printList = getLineList();

        for (String printString: printList) {
            Bitmap row = getPrintGraphic(printString);
            if (row != null) {
                listOfBitMaps.add(row);
            }
        }

        // The canvas height is the sum of the row heights, so the stacked rows fill it exactly
        // with no gap.
        int totalHeight=0;

        for (Bitmap single : listOfBitMaps){

            totalHeight+=single.getHeight();
        }

        return combineRowsIntOne(listOfBitMaps,paperWidth, totalHeight);
    }

    public Bitmap getPrintGraphic( String printString){
        Log.d(TAG,"_getPrintGraphic_ "+printString);

        Bitmap graphicString = null;

        // The three-marker test must come first, because a three-marker line also contains [L] and
        // [R] and would otherwise be treated as two columns.
        if (printString.contains("[L]") && printString.contains("[C]") && printString.contains("[R]")) {

            // Each marker becomes the separator, so "[L]Item[C]2[R]40.00" turns into
            // "<Z>Item<Z>2<Z>40.00" and splits into "", "Item", "2", "40.00".
            printString=printString.replaceAll("\\[(L)\\]", tempSep).replaceAll("\\[(C)\\]", tempSep).replaceAll("\\[(R)\\]", tempSep);

            // The limit of -1 keeps trailing empty columns, so "[L]A[C]B[R]" still yields four
            // parts with an empty last column.
            String allColumnText[] = printString.split(tempSep, -1);

            // Only exactly three separators pass this test. An extra marker, or a literal "<Z>" in
            // the text, changes the count, and the method then returns null.
            if (allColumnText.length==4){

                String text1=allColumnText[1].replaceAll(fontTag1,"").replaceAll(fontTag2,"");
                String text2=allColumnText[2].replaceAll(fontTag1,"").replaceAll(fontTag2,"");
                String text3=allColumnText[3].replaceAll(fontTag1,"").replaceAll(fontTag2,"");

                // The wide tag is looked for in the leading text and in the first two columns, and
                // it is stripped from all three columns before rendering.
                if (allColumnText[0].contains(fontTag1)||allColumnText[1].contains(fontTag1)||allColumnText[2].contains(fontTag1)){
                    graphicString= TextGraphic.getThreeColumn(context,text1,text2,text3,0,fontSize3,paperWidth);

                }else {
                    graphicString= TextGraphic.getThreeColumn(context,text1,text2,text3,0,fontSize2,paperWidth);

                }
            }
        }else if (printString.contains("[L]") && printString.contains("[R]")) {

            printString=printString.replaceAll("\\[(L)\\]", tempSep).replaceAll("\\[(R)\\]", tempSep);

            String allColumnText[] = printString.split(tempSep, -1);

            if (allColumnText.length==3){

                String text1=allColumnText[1].replaceAll(fontTag1,"").replaceAll(fontTag2,"");
                String text2=allColumnText[2].replaceAll(fontTag1,"").replaceAll(fontTag2,"");

                // For "<font size='wide'>[L]Total[R]90</font>", part 0 holds the wide tag, so
                // "Total" and "90" are drawn at fontSize3, which is 32.
                if (allColumnText[0].contains(fontTag1)||allColumnText[1].contains(fontTag1)){
                    graphicString= TextGraphic.getTowColumn1To1Ratio(context,text1,text2,0,fontSize3,paperWidth);

                }else {
                    graphicString= TextGraphic.getTowColumn1To1Ratio(context,text1,text2,0,fontSize2,paperWidth);

                }
            }
        }else if (printString.contains("[L]")){

            String temText=printString.replaceAll("\\[(L)\\]", tempSep);

            // Red tags are removed with literal replace, but only fontTag1 chooses the size. So
            // "[L]<font color='red' size='wide'>Note</font>" renders "Note" at fontSize2.
            String modifyTempTex=temText.replaceAll(fontTag1,"").replace(fontTag4,"").replace(fontTag3,"").replaceAll(fontTag2,"").replaceAll(tempSep,"");

            if (temText.contains(fontTag1)){
                graphicString= TextGraphic.getOneColumnLeft(context,modifyTempTex,0,fontSize3,paperWidth);

            }else {
                graphicString= TextGraphic.getOneColumnLeft(context,modifyTempTex,0,fontSize2,paperWidth);

            }

        }else if (printString.contains("[C]")) {

            String temText=printString.replaceAll("\\[(C)\\]", tempSep);

            String modifyTempTex=temText.replaceAll(fontTag1,"").replaceAll(fontTag2,"").replaceAll(tempSep,"");

            if (temText.contains(fontTag1)) {
                graphicString= TextGraphic.getOneColumnCenter(context,modifyTempTex,0,fontSize3,paperWidth);

            }else {

                // Dash rules use fontSize1. With the initial values, fontSize1 and fontSize2 are
                // both 24.
                if (modifyTempTex.contains( "----")){

                    graphicString= TextGraphic.getOneColumnCenter(context,modifyTempTex,0,fontSize1,paperWidth);

                }else {
                    graphicString= TextGraphic.getOneColumnCenter(context,modifyTempTex,0,fontSize2,paperWidth);
                }
            }
        }else if (printString.contains("[R]")) {

            // Right-only lines go through the same getOneColumnCenter helper as [C] lines.
            String temText=printString.replaceAll("\\[(R)\\]", tempSep);

            String modifyTempTex=temText.replaceAll(fontTag1,"").replaceAll(fontTag2,"").replaceAll(tempSep,"");

            if (temText.contains(fontTag1)) {
                graphicString= TextGraphic.getOneColumnCenter(context,modifyTempTex,0,fontSize3,paperWidth);

            }else {
                graphicString= TextGraphic.getOneColumnCenter(context,modifyTempTex,0,fontSize2,paperWidth);
            }
        }else {
            // Lines without markers are drawn word by word by drawTextToBitmap at fontSize2.
            graphicString=drawTextToBitmap(printString,fontSize2);

        }

        return graphicString;

    }




    private Bitmap drawText(String mainText, int width, int fontSize, Layout.Alignment alignment) {
        Bitmap b = null;

        // A line with seven or more dashes gets "- " appended length + 1 times. A 7-character rule
        // gains 8 pairs, which is 16 characters, and StaticLayout wraps the overflow onto further
        // lines, so the bitmap grows taller.
        if (mainText.contains("-------")){

            int indexCount= mainText.length();

            char[] signList = new char[indexCount];

            Log.d(TAG,"_drawText_ "+indexCount);

            StringBuilder sb =new StringBuilder(mainText);

            for (int i=0;i<=indexCount;i++)
               sb.append("- ");

            mainText=sb.toString();
        }

        StaticLayout mTextLayout =getStaticLayout(mainText, width, fontSize, alignment);
        // The bitmap height follows the layout's wrapped height. RGB_565 has no alpha channel, so
        // the white fill is painted before the text is drawn.
        b = Bitmap.createBitmap(width, mTextLayout.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        c.drawPaint(paint);
        c.save();
        c.translate(0, 0);
        mTextLayout.draw(c);
        c.restore();
        return b;
    }

    private  StaticLayout getStaticLayout(String mainText, int width, int fontSize, Layout.Alignment alignment) {
        TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
                | Paint.LINEAR_TEXT_FLAG);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(fontSize);

        // The text is black and fake-bold, with no extra line spacing and no font padding
        // (includePad is false).
        return new StaticLayout(mainText, mTextPaint, width, alignment, 1, 0, false);
    }

    public Bitmap drawTextToBitmap(String mText, float mTextSize) {

        int mWidth,paddingBottom;

        // The width comes from ProfileData's printer, not from the adapter given to the
        // constructor. 80 mm gives 550 px with a padding of 47, and anything else gives 400 px
        // with a padding of 30.
        if (ProfileData.getInstance().getExternalPrinter().paperSize==PrinterConstant.ppr_size_80_mm) {
            mWidth=550;
            paddingBottom=47;
        }else {
            mWidth=400;
            paddingBottom=30;
        }

        Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(mTextSize);

        //Retrieve the text boundary box
        Rect bounds = new Rect();
        mTextPaint.getTextBounds(mText, 0, mText.length(), bounds);

        // The row height is fixed at 35 px and the baseline sits at mTextSize, so 24 px text
        // leaves 11 px below the baseline. Text past the width is clipped, never wrapped.
        int height = 35;

        Bitmap bitmap = Bitmap.createBitmap(mWidth, height, Bitmap.Config.RGB_565);

        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.TRANSPARENT);
        int width = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, width, bitmapHeight, paint);
        // The white fill covers the whole bitmap, including the earlier transparent rectangle.
        canvas.drawColor(Color.WHITE);

        // Words separated by single-space entries; the appended "|" keeps trailing empty words
        String[] staText = (mText + " |").split(" ");
        List<String> wordsArray = new ArrayList<>();

        // Each word is followed by a " " entry, so "Thank you" gives "Thank", " ", "you", " ". Any
        // word that is exactly "|" is dropped as well.
        for (String temW:staText) {
            if (!temW.equals("|")){
                wordsArray.add(temW);
                wordsArray.add(" ");
            }
        }

        // The value from Utility.getLineLength serves as the advance for each space entry and as
        // the gap placed around each character of a dashed word.
        float lenth = (float) (Utility.getLineLength(wordsArray, mText, mTextPaint, mWidth, mTextSize,paddingBottom));


        int i;
        float x = 0;
        for (i=0;i<wordsArray.size();i++) {

            if (wordsArray.get(i).equals(" ")) {
                canvas.drawText(wordsArray.get(i) , x, mTextSize , mTextPaint);
                System.out.println("aaaa_wordsArray 1 "+wordsArray.get(i));
                x += lenth;
            }else if (wordsArray.get(i).contains("--")){
                for (int j=0;j<wordsArray.get(i).length();j++){

                    String mC = String.valueOf(wordsArray.get(i).charAt(j));

                    float newX=lenth/2;

                    canvas.drawText(mC, x + newX, mTextSize , mTextPaint);
                    x += mTextPaint.measureText(mC)+lenth;
                }
            }
            else {
                canvas.drawText(wordsArray.get(i), x, mTextSize , mTextPaint);
                System.out.println("aaaa_wordsArray 2 "+wordsArray.get(i));
                x += mTextPaint.measureText(wordsArray.get(i));
            }
        }

        return bitmap;
    }

    private Bitmap getBillLineBitMap(String text, Layout.Alignment alignment, int fontSize ) {

        // With a single weight of 1, the whole paper width goes to one column.
        int[] weight = {1};
        String[] bTxt = {text};
        Layout.Alignment[] aligne = {alignment};
        return setBillColumns(bTxt, weight, aligne, fontSize, paperWidth);

    }

    private Bitmap getBillLineBitMap(String mLeft, String mRight,int fontSize ) {

        // The weights give the left column three quarters of the width: 411 and 137 px on 550 px
        // paper.
        int[] weight = {3, 1};
        String[] bTxt = {mLeft, mRight};
        Layout.Alignment[] aligne = {Layout.Alignment.ALIGN_NORMAL, Layout.Alignment.ALIGN_OPPOSITE};

        return setBillColumns(bTxt, weight, aligne, fontSize, paperWidth);

    }

    private Bitmap getBillLineBitMap(String left,String center, String right,int fontSize) {


        // The weights split 550 px into columns of 220, 110 and 220 px.
        int[] weight = {2,1,2};
        String[] bTxt = {left,center,right};
        Layout.Alignment[] aligne = {Layout.Alignment.ALIGN_NORMAL,Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE};

        return setBillColumns(bTxt, weight, aligne, fontSize, paperWidth);

    }

    /**
     * Integer division runs first, so with weights {3,1} on 550 px the unit is 137 and the columns
     * are 411 and 137, leaving 2 px unused. The weight and alignment arrays must be at least as
     * long as the text array, and a total weight of zero throws ArithmeticException.
     */
    public  Bitmap setBillColumns( String[] mBillText, int[] mWeightArray, Layout.Alignment[] mAligne, int fontSize, int mWidth) {


        int mBillTextQty = mBillText.length;
        int totalWeight = 0;

        for (int i = 0; i < mWeightArray.length; i++) {
            totalWeight += mWeightArray[i];
        }


        List<Bitmap> billColumnList=new ArrayList<>();

        for (int i = 0; i < mBillTextQty; i++) {
            Bitmap billLine = drawText(mBillText[i], mWidth/totalWeight*mWeightArray[i], fontSize, mAligne[i]);
            billColumnList.add(billLine);

        }
        // fontSize is passed as the row height here.
        return combineColumnsIntoOne(billColumnList,mWidth, fontSize);
    }

    private Bitmap combineColumnsIntoOne(List<Bitmap> columnList,int width,int height) {

        // The row is height + 5 px tall, for example 29 px for size 24. Columns are drawn
        // top-aligned, so anything a column draws below that height does not appear.
        Bitmap bmOverlay = Bitmap.createBitmap(width, height+5, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bmOverlay);

        canvas.drawColor(Color.WHITE);

        int adding=0;
        for (int j=0;j<columnList.size();j++){

            // Each column starts where the previous one ended, so the x offsets are the running
            // sum of the column widths.
            canvas.drawBitmap(columnList.get(j), adding, 0, null);

            adding+=columnList.get(j).getWidth();
        }


        return bmOverlay;

    }

    private  Bitmap combineRowsIntOne(List<Bitmap> columnList,int width,int height) {


        // The height must equal the sum of the row heights. An empty list gives a height of 0,
        // which createBitmap rejects with IllegalArgumentException.
        Bitmap bmOverlay = Bitmap.createBitmap( width,height,Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bmOverlay);

        canvas.drawColor(Color.WHITE);

        int adding=0;

        for (int j=0;j<columnList.size();j++){

            // Rows are stacked top to bottom at their running total height and span the full width
            // from x = 0.
            canvas.drawBitmap(columnList.get(j), 0, adding, null);

            adding+=columnList.get(j).getHeight();
        }
        return bmOverlay;

    }

     static  public List<Bitmap> printImageAbove256px (Bitmap bitmap){

        final int MaxLen =256;

        List<Bitmap> bmList=new ArrayList<>();

        if(bitmap!=null)
        {
            int iWidth = bitmap.getWidth();
            int iHeight = bitmap.getHeight();

            // A 600-row image gives strips of 256, 256 and 88 rows, and a null bitmap gives an
            // empty list.
            for (int i=0;i<iHeight;i+=MaxLen){
                // When the remaining rows fit in one strip, the last strip takes all of them, so
                // exactly 512 rows gives two strips of 256.
                if (i+MaxLen>=iHeight){
                    bmList.add(Bitmap.createBitmap(bitmap, 0, i, iWidth, (iHeight-i)));
                }else {
                    bmList.add(Bitmap.createBitmap(bitmap, 0, i, iWidth, MaxLen));
                }
            }
        }
        return bmList;
    }

    private Bitmap renderTextIntoBitmap(String text,int fontSize) {

        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.bill_text_view, null).findViewById(R.id.bill_text_view);
        textView.setText(text);

        textView.setMaxWidth(paperWidth);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        textView.setTypeface(null,Typeface.NORMAL);

        (textView).measure( View.MeasureSpec.makeMeasureSpec(paperWidth, View.MeasureSpec.EXACTLY),  View.MeasureSpec.makeMeasureSpec(0 , View.MeasureSpec.UNSPECIFIED));
        (textView).layout(0, 0, (textView).getMeasuredWidth(), (textView).getMeasuredHeight());



        (textView).setTextColor(Color.BLACK);

        Bitmap bmp = Bitmap.createBitmap( (textView).getWidth(),  (textView).getHeight(), Bitmap.Config.RGB_565);
        Canvas bmpCanvas = new Canvas(bmp);

        (textView).draw(bmpCanvas);

        return  bmp;
    }
}
